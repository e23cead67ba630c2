package fm.yuyin.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import fm.yuyin.android.data.ApiClient;
import fm.yuyin.android.data.DataStore;

import java.io.FileOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Publish a post, from the tab bar's publish button to the new post in the lists. */
@RunWith(RobolectricTestRunner.class)
public class PublishJobsTest {

	@BeforeClass
	public static void serve() throws Exception {
		App.serve();
	}

	@Test
	public void publishSongPost() throws Exception {
		MainActivity main = openPublish("Pub");
		type(main, R.id.edittext, "夜雨寄北");
		writeContent(main, "巴山夜雨涨秋池");
		takePhoto(main);
		// ten more tags on the stand-in, for the ten hot tags to choose from
		App.call(h -> ApiClient.postArticle("标签", "标签", "", 2, null, "", "甲,乙,丙,丁,戊,己,庚,辛,壬,癸", h));
		click(main, R.id.addTaglayout);
		type(main, R.id.edittext, "夜");
		click(main, R.id.add);
		ViewGroup hot = (ViewGroup) page(main).findViewById(R.id.promptytags);
		// The hot tags load asynchronously after the tag page opens.
		assertTrue(App.waitFor(() -> hot.getChildCount() > 0));
		TextView hotTag = (TextView) hot.getChildAt(0).findViewById(R.id.title);
		String chosen = hotTag.getText().toString();
		hotTag.performClick();
		click(main, R.id.save);
		// The editor must show both the chosen hot tag and the typed one.
		assertTrue(App.waitFor(() -> App.find(page(main), chosen) != null && App.find(page(main), "夜") != null));
		// the song from the stand-in's song search
		ListView songs = searchSongs(main);
		// Picking a song leaves the page with a back press. A reset time keeps that press from
		// being dropped as too close to the last one.
		main.lastBackTime = 0;
		// The first data row comes after the list's header views. No row view is needed for the
		// click.
		songs.performItemClick(null, songs.getHeaderViewsCount(), 0);
		assertTrue(App.waitFor(() -> App.find(page(main), "雨夜-林夕") != null));

		click(main, R.id.save);
		assertTrue(App.waitFor(() -> "发布成功".equals(toast(main))));
		// the draft is cleared and the new post opens, then shows in the newest list
		assertEquals("", DataStore.getPreference(main, "PublishFragment"));
		assertTrue(App.waitFor(() -> App.screen(main).contains("巴山夜雨涨秋池")));
		// back past the article and the editor to the home page
		back(main);
		back(main);
		App.tap(main.getWindow().getDecorView(), "最新");
		assertTrue(App.waitFor(() -> App.find(main.getWindow().getDecorView(), "夜雨寄北") != null));
	}

	@Test
	public void publishVoicePost() throws Exception {
		MainActivity main = openPublish("Voice");
		type(main, R.id.edittext, "晚安");
		writeContent(main, "睡前读一段");
		// a picture from the stand-in's stock images
		click(main, R.id.addimage);
		ShadowDialog.getLatestDialog().findViewById(R.id.fromTopitme).performClick();
		App.idle(300);
		AbsListView grid = (AbsListView) page(main).findViewById(R.id.pull_refresh_grid).findViewById(android.R.id.list);
		// The grid fills asynchronously from the server.
		App.waitFor(() -> grid.getAdapter().getCount() > 0);
		// Picking an image also leaves the page by a back press.
		main.lastBackTime = 0;
		grid.performItemClick(null, 0, 0);
		App.idle(300);
		// songs searched but none picked: hold to record, then upload the recording
		searchSongs(main);
		View button = page(main).findViewById(R.id.recorderBtn);
		// The press is held for App.idle(1500) between down and up, so the recording has a length
		// to upload.
		button.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
		App.idle(1500);
		button.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
		App.idle(300);
		// Confirms the recording; the editor then shows it in place of a song.
		click(main, R.id.complete);
		assertTrue(App.waitFor(() -> App.find(page(main), "录音") != null));

		click(main, R.id.save);
		assertTrue(App.waitFor(() -> "发布成功".equals(toast(main))));
		assertTrue(App.waitFor(() -> App.screen(main).contains("睡前读一段")));
	}

	/** Save names the first missing field, in the order title, content, image, song or recording. */
	@Test
	public void publishChecksFields() throws Exception {
		MainActivity main = openPublish("Check");
		// Each check is read right after a save. The toast names only the first field still
		// missing.
		click(main, R.id.save);
		assertEquals("请输入标题", toast(main));
		type(main, R.id.edittext, "标题");
		click(main, R.id.save);
		assertEquals("请输入内容", toast(main));
		writeContent(main, "内容");
		click(main, R.id.save);
		assertEquals("请选择图片", toast(main));
		takePhoto(main);
		click(main, R.id.save);
		assertEquals("请选歌曲或录音", toast(main));
	}

	private static MainActivity openPublish(String name) throws Exception {
		MainActivity main = App.home();
		App.signIn(name);
		// The shell is rebuilt so the signed-in account takes effect before the editor opens.
		main.reloadFragments();
		App.idle(300);
		main.findViewById(R.id.publish).performClick();
		App.idle(300);
		return main;
	}

	/** Opens the song page from the editor and searches the stand-in's songs; the results show. */
	private static ListView searchSongs(MainActivity main) throws Exception {
		click(main, R.id.addTracklayout);
		type(main, R.id.edittext, "雨");
		click(main, R.id.search);
		ListView songs = (ListView) page(main).findViewById(android.R.id.list);
		assertTrue(App.waitFor(() -> songs.getAdapter() != null && songs.getAdapter().getCount() > 0));
		return songs;
	}

	private static void writeContent(MainActivity main, String text) {
		click(main, R.id.content);
		type(main, R.id.edittext, text);
		click(main, R.id.save);
	}

	/** The camera app answers the capture intent with a picture at the asked place; then the crop is saved. */
	static void takePhoto(MainActivity main) throws Exception {
		click(main, R.id.addimage);
		ShadowDialog.getLatestDialog().findViewById(R.id.takephoto).performClick();
		ShadowActivity.IntentForResult shot = shadowOf(main).getNextStartedActivityForResult();
		// "output" is the capture intent's extra for where the camera writes the picture.
		Uri out = shot.intent.getParcelableExtra("output");
		try (FileOutputStream o = new FileOutputStream(out.getPath())) {
			// Writes a 200×200 JPEG at quality 90 to that path, as the camera would.
			Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
		}
		// The result carries no data, so the app must read the picture from the path it asked for.
		shadowOf(main).receiveResult(shot.intent, Activity.RESULT_OK, null);
		App.idle(300);
		// The crop dialog's save keeps the picture.
		ShadowDialog.getLatestDialog().findViewById(R.id.save).performClick();
		// the cropped picture shows in the editor
		assertTrue(App.waitFor(() -> ((ImageView) page(main).findViewById(R.id.image)).getDrawable() != null));
	}

	/** The view of the page on top, or the activity's when none is made yet. */
	static View page(MainActivity main) {
		View view = main.getTopFragment().currentFragment().getView();
		// The decor view is the fallback when the top fragment's view is not created yet.
		return view != null ? view : main.getWindow().getDecorView();
	}

	/** Clicks the view with this id on the page on top; a back press it makes counts as a second after the last. */
	static void click(MainActivity main, int id) {
		main.lastBackTime = 0;
		page(main).findViewById(id).performClick();
		App.idle(300);
	}

	static void back(MainActivity main) {
		main.lastBackTime = 0;
		main.onBackPressed();
		App.idle(300);
	}

	static void type(MainActivity main, int id, String text) {
		((EditText) page(main).findViewById(id)).setText(text);
	}

	static String toast(MainActivity main) {
		return ((TextView) main.findViewById(R.id.toast)).getText().toString();
	}
}
