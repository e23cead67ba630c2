package fm.yuyin.android;

import static fm.yuyin.android.PublishJobsTest.click;
import static fm.yuyin.android.PublishJobsTest.page;
import static fm.yuyin.android.PublishJobsTest.toast;
import static fm.yuyin.android.PublishJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import fm.yuyin.android.data.ApiClient;
import fm.yuyin.android.data.UserItem;
import fm.yuyin.android.data.UserManager;
import fm.yuyin.android.ui.dialog.CropImageDialog;
import fm.yuyin.android.ui.fragment.RecommendUserFragment;
import fm.yuyin.android.ui.fragment.UserHomeFragment;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Log in or sign up, and edit my profile. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	@BeforeClass
	public static void serve() throws Exception {
		App.serve();
	}

	@Test
	public void logInWithEmail() throws Exception {
		String email = "lan" + System.nanoTime() + "@example.org";
		// The account is registered through the app's own request before the UI starts, with the
		// password that the later successful attempt types.
		App.call(h -> ApiClient.register("女", "Lan", email, "secret", "", h));
		MainActivity main = welcome();
		click(main, R.id.loginbtn);
		type(main, R.id.account, email);
		// a tap at the right end of the filled field only places the cursor; once it has focus,
		// the clear icon shown there empties it
		EditText account = (EditText) page(main).findViewById(R.id.account);
		tapRightEnd(account);
		account.requestFocus();
		assertEquals(email, account.getText().toString());
		// The field now has focus, so the same tap at the right end empties it.
		tapRightEnd(account);
		assertEquals("", account.getText().toString());
		type(main, R.id.account, email);
		type(main, R.id.passwd, "wrong");
		click(main, R.id.loginbtn);
		// A wrong password leaves the login page up and shows this toast.
		assertTrue(App.waitFor(() -> "登陆失败，请重试".equals(toast(main))));
		type(main, R.id.passwd, "secret");
		click(main, R.id.loginbtn);
		// A successful login replaces the top fragment with the recommended-users page; the menu
		// then shows the nickname followed by 的个人主页.
		assertTrue(App.waitFor(() -> main.getTopFragment().currentFragment() instanceof RecommendUserFragment));
		assertTrue(App.waitFor(() -> menuName(main).equals("Lan的个人主页")));
	}

	@Test
	public void logInWithWeibo() throws Exception {
		MainActivity main = welcome();
		click(main, R.id.sinabtn);
		assertTrue(App.waitFor(() -> main.getTopFragment().currentFragment() instanceof RecommendUserFragment));
		// Only the suffix is checked, since this test sets no nickname for the account.
		assertTrue(App.waitFor(() -> menuName(main).endsWith("的个人主页")));
	}

	@Test
	public void logInWithQq() throws Exception {
		MainActivity main = welcome();
		click(main, R.id.qqbtn);
		assertTrue(App.waitFor(() -> main.getTopFragment().currentFragment() instanceof RecommendUserFragment));
		assertTrue(App.waitFor(() -> menuName(main).endsWith("的个人主页")));
	}

	@Test
	public void signUp() throws Exception {
		MainActivity main = welcome();
		click(main, R.id.registerbtn);
		// The same id serves as both the button tapped and the preview that must show the cropped
		// picture.
		fromAlbum(main, R.id.portrait, R.id.portrait);
		type(main, R.id.nickname, "Mei");
		type(main, R.id.email, "mei" + System.nanoTime() + "@example.org");
		type(main, R.id.passwd, "secret");
		click(main, R.id.genre);
		click(main, R.id.registerbtn);
		assertTrue(App.waitFor(() -> main.getTopFragment().currentFragment() instanceof RecommendUserFragment));
		assertTrue(App.waitFor(() -> menuName(main).equals("Mei的个人主页")));
		UserItem me = UserManager.getInstance().getCurrentUser();
		// The assertion expects 女 as the stored sex after the single click on genre.
		assertEquals("女", me.getJson().optString("sex"));
		assertTrue(me.getPortrait().startsWith(App.backend.getBase()));
	}

	@Test
	public void editProfile() throws Exception {
		MainActivity main = App.home();
		App.signIn("Ed");
		// Reloading after signIn makes the menu and its pages follow the new user; the idle lets
		// their requests finish.
		main.reloadFragments();
		App.idle(2500);
		main.navigationFragment.getView().findViewById(R.id.portrait).performClick();
		App.idle(300);
		click(main, R.id.set);
		// the nickname set first stays when the description page is opened and left
		click(main, R.id.nickname);
		// The latest dialog is the nickname dialog that the click just opened.
		Dialog nick = ShadowDialog.getLatestDialog();
		((EditText) nick.findViewById(R.id.edittext)).setText("新名");
		nick.findViewById(R.id.confirm).performClick();
		click(main, R.id.desc);
		type(main, R.id.edittext, "夜里读诗");
		click(main, R.id.save);
		click(main, R.id.constellation);
		Dialog choice = ShadowDialog.getLatestDialog();
		((ListView) choice.findViewById(R.id.listview)).performItemClick(null, 0, 0);
		choice.findViewById(R.id.confirm).performClick();
		fromAlbum(main, R.id.addPortait, R.id.portrait);
		PublishJobsTest.takePhoto(main);
		click(main, R.id.complete);
		assertTrue(App.waitFor(() -> "修改信息成功".equals(toast(main))));
		assertTrue(App.waitFor(() -> menuName(main).equals("新名的个人主页")));
		// back on my home page, which shows the change; the pictures went up before the profile
		assertTrue(App.waitFor(() -> main.getTopFragment().currentFragment() instanceof UserHomeFragment
				&& ((TextView) page(main).findViewById(R.id.nickname)).getText().toString().equals("新名")));
		assertEquals("个人签名 :  夜里读诗", ((TextView) page(main).findViewById(R.id.desc)).getText().toString());
		JSONObject me = UserManager.getInstance().getCurrentUser().getJson();
		assertEquals(main.getResources().getStringArray(R.array.constellation)[0], me.getString("constellation"));
		assertTrue(me.getString("portrait").startsWith(App.backend.getBase()));
		assertTrue(me.getString("background").startsWith(App.backend.getBase()));
	}

	/** The gallery answers the album's GET_CONTENT with a picture it holds; then the crop is saved. */
	private static void tapRightEnd(View view) {
		// A point two pixels inside the right edge, at half the height; the down and up events
		// share time 0, so they count as one tap.
		int x = view.getWidth() - 2, y = view.getHeight() / 2;
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
	}

	private static void fromAlbum(MainActivity main, int button, int preview) throws Exception {
		Gallery.picture = File.createTempFile("album", ".jpg");
		try (FileOutputStream o = new FileOutputStream(Gallery.picture)) {
			// A blank 200 by 200 picture written as JPEG, enough for the crop dialog to open.
			Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
		}
		// Registers the provider under the authority gallery, which the content URI answered below
		// names.
		Robolectric.setupContentProvider(Gallery.class, "gallery");
		click(main, button);
		ShadowDialog.getLatestDialog().findViewById(R.id.fromAlbum).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
		// Answers the album's pick request as a gallery would, with RESULT_OK and the URI of the
		// one picture.
		shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/1")));
		// Its result is not asserted; a missing dialog fails on the next line instead.
		App.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CropImageDialog && ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().findViewById(R.id.save).performClick();
		assertTrue(App.waitFor(() -> ((ImageView) page(main).findViewById(preview)).getDrawable() != null));
	}

	/** The gallery's content provider, with one picture. */
	public static class Gallery extends ContentProvider {
		/**
		 * Static because the provider instance is created by Robolectric; fromAlbum sets it before
		 * each pick.
		 */
		static File picture;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Every query gets one row with the file path in _data and orientation 0, whatever the
			// URI or projection.
			MatrixCursor cursor = new MatrixCursor(new String[] {"_data", "orientation"});
			cursor.addRow(new Object[] {picture.getPath(), 0});
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Writes change nothing: insert gives no URI, and delete and update report zero rows.
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	static String menuName(MainActivity main) {
		// The nickname line in the navigation menu, which reads name plus 的个人主页 once someone is
		// signed in.
		return ((TextView) main.navigationFragment.getView().findViewById(R.id.nickname)).getText().toString();
	}

	/** From the menu's avatar, while nobody is signed in; the menu follows the account once its start tasks ran. */
	private static MainActivity welcome() throws Exception {
		MainActivity main = App.home();
		App.idle(2000);
		main.navigationFragment.getView().findViewById(R.id.portrait).performClick();
		// Gives the avatar's click time to open its page before the caller taps on it.
		App.idle(300);
		return main;
	}
}
