/*
 * Tests the article page, ArticleContentFragment, reached from the recommended list: playback and
 * the gesture tip, song address lookup, comment paging, replies and voice recording, comment
 * preconditions, favourites from the page and the player, PullImageView measuring, deleting an own
 * article and sharing. Articles a test makes go through post, which keeps their ids in posted.
 * After each test, forget deletes those articles and resets the TrackService player, including its
 * static mService field. The helpers open, loaded and back move between pages, while back and
 * backKeyFree keep back presses more than a second apart.
 */
package fm.yuyin.android.ui.fragment;

import static fm.yuyin.android.App.call;
import static fm.yuyin.android.OfflineJobsTest.cell;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ListView;
import android.widget.TextView;

import fm.yuyin.android.App;
import fm.yuyin.android.MainActivity;
import fm.yuyin.android.R;
import fm.yuyin.android.data.ApiClient;
import fm.yuyin.android.music.TrackService;
import fm.yuyin.android.ui.cells.CellRecommendItem;
import fm.yuyin.android.ui.dialog.GestureTipDialog;
import fm.yuyin.android.ui.dialog.ShareDialog;
import fm.yuyin.android.ui.overlay.FlyAnimationView;
import fm.yuyin.android.ui.widget.PullImageView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/** Open an article and play it, comment, favourite, delete my own article, share. */
@RunWith(RobolectricTestRunner.class)
public class ArticleJobsTest {

	@BeforeClass
	public static void serve() throws Exception {
		// Runs once for the class, before any of its tests.
		App.serve();
	}

	/** The posts a test made, taken away after it with the player, which outlives a test's app. */
	@After
	public void forget() throws Exception {
		// JUnit makes a new instance for each test, so posted holds only this test's ids.
		for (String id : posted) {
			call(cb -> ApiClient.deletePost(id, cb));
		}
		// Taken from the Robolectric application, since no activity is referenced here.
		TrackService player = TrackService.getInstance(RuntimeEnvironment.getApplication());
		player.pause();
		player.clearPlayLog();
		Field service = TrackService.class.getDeclaredField("mService");
		service.setAccessible(true);
		// Setting null on a null target only works because mService is static; clearing it leaves
		// the next test's app without the old instance.
		service.set(null, null);
	}

	@Test
	public void openArticleAndPlay() throws Exception {
		MainActivity main = home();
		ArticleContentFragment page = open(main, "读一首诗");
		assertTrue(App.waitFor(() -> page.imageView.getDrawable() != null));
		assertTrue(page.commentAdapter.getComments().toString().contains("声音真好听"));

		// The tip shows the first 3 times only.
		for (int i = 1; i <= 4; i++) {
			// Kept so a tip left from an earlier pass is not taken for a new one.
			Dialog before = ShadowDialog.getLatestDialog();
			play(page);
			// Right after the tap the menu shows FlyAnimationView, before playback starts.
			assertTrue(main.getMenuHelper().getContent() instanceof FlyAnimationView);
			assertTrue(App.waitFor(() -> TrackService.getInstance(main).isPlaying() && !main.getMenuHelper().isShowing()));
			Dialog tip = ShadowDialog.getLatestDialog();
			assertEquals(i <= 3, tip != before && tip instanceof GestureTipDialog && tip.isShowing());
			if (i <= 3) {
				assertNotNull(App.find(tip.getWindow().getDecorView(), "向左滑动 打开播放器"));
				tip.dismiss();
			}
			// Pausing lets the next pass start the track again, which is what shows the tip.
			TrackService.getInstance(main).pause();
		}
		assertTrue(TrackService.getInstance(main).getCurrentTrack().getUrl().endsWith("/files/voice1.mp3"));
	}

	@Test
	public void songAddressResolvesOrIsInvalid() throws Exception {
		App.signIn("歌手");
		// The song comes from the search's first result, so the article holds a song id the server
		// knows.
		JSONObject song = call(cb -> ApiClient.searchSongs("晴天", 1, cb)).getJSONArray("results").getJSONObject(0);
		post("晴天里听", 1, song);
		JSONObject none = new JSONObject().put("song_id", "404").put("song_name", "无声").put("artist_name", "无人");
		post("找不到的歌", 1, none);
		MainActivity main = home();
		ArticleContentFragment page = open(main, "晴天里听");
		// The song article's track has no address until play looks it up, resolving here to
		// song2.mp3.
		assertEquals("", page.article.getTrack().getUrl());
		play(page);
		assertTrue(App.waitFor(() -> TrackService.getInstance(main).isPlaying()));
		assertTrue(TrackService.getInstance(main).getCurrentTrack().getUrl().endsWith("/files/song2.mp3"));

		back(main);
		page = open(main, "找不到的歌");
		play(page);
		assertTrue(App.waitFor(() -> App.find(root(main), "无效的播放地址") != null));
	}

	@Test
	public void commentsLoadThirtyAPageOnPullUp() throws Exception {
		App.signIn("话多的人");
		String postid = post("很多评论", 2, null);
		// Comments 1 to 31 are added in that order.
		for (int i = 1; i <= 31; i++) {
			String text = "第" + i + "条";
			call(cb -> ApiClient.addComment(text, null, postid, cb));
		}
		MainActivity main = home();
		ArticleContentFragment page = open(main, "很多评论");
		assertEquals(30, page.commentAdapter.getComments().size());
		// The pull-up only loads more at the end of the list, so the last row is selected first.
		page.listView.setSelection(page.listView.getCount() - 1);
		App.idle(200);
		drag(page.pullRefreshList, 400, 50);
		assertTrue(App.waitFor(() -> page.commentAdapter.getComments().size() == 31));
		// Worked through: newest first, page one holds comments 31 down to 2, so the one at index
		// 30, from the second page, is "第1条".
		assertEquals("第1条", ((JSONObject) page.commentAdapter.getComments().get(30)).getString("content"));
	}

	@Test
	public void commentAndReply() throws Exception {
		App.signIn("回复者");
		MainActivity main = home();
		ArticleContentFragment page = open(main, "雨夜里听的歌");
		String name = ((JSONObject) page.commentAdapter.getComments().get(0)).getJSONObject("user").getString("name");
		// The row at header count + 1 is expected to reply to the user of comments.get(0), as the
		// assertion below checks.
		page.listView.performItemClick(null, page.listView.getHeaderViewsCount() + 1, 0);
		assertEquals("回复：" + name, page.replyToText.getText().toString());
		assertEquals(View.VISIBLE, page.replyLayout.getVisibility());

		page.commentEdit.setText("我也是");
		page.sendButton.performClick();
		// The comment is put first in the list at once, with an empty id until the server keeps
		// it.
		JSONObject local = (JSONObject) page.commentAdapter.getComments().get(0);
		assertEquals("我也是", local.getString("content"));
		assertEquals("", local.getString("id"));
		App.idle(300);
		assertNotNull(App.find(root(main), "评论成功"));

		// Opened again, the article shows the comment as the server keeps it, a reply.
		back(main);
		ArticleContentFragment again = open(main, "雨夜里听的歌");
		JSONObject kept = (JSONObject) again.commentAdapter.getComments().get(0);
		assertEquals("我也是", kept.getString("content"));
		// The kept comment is a reply, naming the parent comment's user.
		assertEquals(name, kept.getString("parentusername"));
		assertFalse(kept.getString("id").isEmpty());

		// Holding the voice button records through VoiceRecorder; nothing uploads the clip.
		again.voiceSwitch.performClick();
		assertEquals(View.VISIBLE, again.voiceButton.getVisibility());
		// The down press shows the recorder and the up press below hides it; the second in between
		// gives the clip some length.
		touch(again.voiceButton, MotionEvent.ACTION_DOWN);
		assertEquals(View.VISIBLE, again.recorderLayout.getVisibility());
		App.idle(1000);
		touch(again.voiceButton, MotionEvent.ACTION_UP);
		assertEquals(View.GONE, again.recorderLayout.getVisibility());
		assertTrue(new java.io.File(ArticleContentFragment.recorder.getRecordPath()).length() > 0);
	}

	@Test
	public void commentNeedsLoginTextAndNetwork() throws Exception {
		MainActivity main = home();
		ArticleContentFragment page = open(main, "读一首诗");
		page.commentEdit.setText("匿名");
		page.sendButton.performClick();
		// With no user signed in, sending opens the login dialog.
		assertNotNull(App.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "请登录"));
		ShadowDialog.getLatestDialog().dismiss();

		App.signIn("沉默者");
		int count = page.commentAdapter.getComments().size();
		// A single space counts as empty.
		page.commentEdit.setText(" ");
		page.sendButton.performClick();
		App.idle(100);
		assertNotNull(App.find(root(main), "请输入评论内容"));

		// With no active network the comment is refused and the list keeps its count.
		shadowOf(main.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
		page.commentEdit.setText("断网了");
		page.sendButton.performClick();
		App.idle(100);
		assertNotNull(App.find(root(main), "当前无网络请链接后重试"));
		assertEquals(count, page.commentAdapter.getComments().size());
	}

	@Test
	public void favouriteFromArticleAndPlayer() throws Exception {
		App.signIn("收藏家");
		MainActivity main = home();
		ArticleContentFragment page = open(main, "雨夜里听的歌");
		assertFalse(page.favored);
		page.favorButton.performClick();
		assertTrue(page.favored);
		// The favoured state shows as the player_favor drawable; unfavoured, the player shows
		// player_favor_u.
		assertEquals(R.drawable.player_favor, shadowOf(page.favorButton.getDrawable()).getCreatedFromResId());
		back(main);

		main.showLeftMenu();
		App.tap(root(main), "收藏");
		FavorFragment favor = (FavorFragment) main.getTopFragment();
		assertTrue(App.waitFor(() -> favor.favorAdapter != null && favor.favorAdapter.getCount() == 1));
		// The first row after the headers is the one favourite.
		favor.listView.performItemClick(null, favor.listView.getHeaderViewsCount(), 0);
		ArticleContentFragment opened = loaded(main);
		assertEquals("雨夜里听的歌", opened.article.getName());

		// In the player the article shows favoured; a tap there takes it out again.
		play(opened);
		assertTrue(App.waitFor(() -> TrackService.getInstance(main).isPlaying()));
		// The player fragment is the one in the R.id.right container.
		PlayerFragment player = (PlayerFragment) main.getSupportFragmentManager().findFragmentById(R.id.right);
		assertTrue(App.waitFor(() -> player.favored && player.favorButton.getVisibility() == View.VISIBLE));
		player.favorButton.performClick();
		assertFalse(player.favored);
		assertEquals(R.drawable.player_favor_u, shadowOf(player.favorButton.getDrawable()).getCreatedFromResId());
		back(main);
		// Taken out in the player, the article leaves the favourites list too, which shows again
		// after back.
		assertTrue(App.waitFor(() -> main.getTopFragment().currentFragment() == favor && favor.favorAdapter.getCount() == 0));
	}

	@Test
	public void headerImage() {
		PullImageView image = new PullImageView(RuntimeEnvironment.getApplication(), null);
		image.setImageBitmap(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888));
		// measured the first time, the height follows the width given and the image's shape
		image.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		// Worked through: a 100 by 50 bitmap at an exact width of 400 measures 400 * 50 / 100 =
		// 200 high.
		assertEquals(200, image.getMeasuredHeight());
		// a null bitmap clears it, as it does any image view
		image.setImageBitmap(null);
		assertNull(((BitmapDrawable) image.getDrawable()).getBitmap());
	}

	@Test
	public void deleteOwnArticle() throws Exception {
		App.signIn("作者");
		post("写错的文章", 2, null);
		MainActivity main = home();
		ArticleContentFragment other = open(main, "读一首诗");
		// The more button only shows on an article by the signed-in user.
		assertEquals(View.GONE, other.moreButton.getVisibility());
		back(main);
		ArticleContentFragment mine = open(main, "写错的文章");
		String id = mine.getArticleId();
		assertEquals(View.VISIBLE, mine.moreButton.getVisibility());
		mine.moreButton.performClick();
		// Waits out the second since the back press above, as back does, because the delete is
		// expected to leave the article page.
		backKeyFree();
		App.tap(root(main), "删除文章");
		assertTrue(App.waitFor(() -> !(main.getTopFragment().currentFragment() instanceof ArticleContentFragment)));
		// Asked for again, the deleted article answers with an err of 1.
		assertEquals(1, call(cb -> ApiClient.getSingleArticle(id, cb)).getInt("err"));
	}

	@Test
	public void shareToEachTarget() throws Exception {
		MainActivity main = home();
		ArticleContentFragment page = open(main, "读一首诗");
		// These three targets each open an input dialog for the text shared.
		for (int target : new int[] {R.id.weibo, R.id.qzone, R.id.qweibo}) {
			page.shareButton.performClick();
			ShareDialog share = (ShareDialog) ShadowDialog.getLatestDialog();
			share.findViewById(target).performClick();
			App.idle(300);
			Dialog input = ShadowDialog.getLatestDialog();
			assertTrue(input.isShowing());
			// a text past the limit is refused and the dialog stays
			TextView text = (TextView) input.findViewById(R.id.edittext);
			String given = text.getText().toString();
			// Three hundred characters are added to the given text, more than the dialog takes.
			text.setText(given + new String(new char[300]).replace('\0', '长'));
			input.findViewById(R.id.save).performClick();
			App.idle(100);
			assertTrue(input.isShowing() && App.find(root(main), "字数过多") != null);
			text.setText(given);
			input.findViewById(R.id.save).performClick();
			assertTrue(App.waitFor(() -> App.find(root(main), "分享成功") != null));
			// Lets 2.5 seconds pass before the next target.
			App.idle(2500);
		}
		// These two targets close the share dialog and show no Toast.
		for (int target : new int[] {R.id.wx, R.id.friends}) {
			page.shareButton.performClick();
			ShareDialog share = (ShareDialog) ShadowDialog.getLatestDialog();
			share.findViewById(target).performClick();
			assertFalse(share.isShowing());
			assertNull(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		}
	}

	private final List<String> posted = new ArrayList<String>();

	/** Posts an article as the signed-in user, with a song (type 1) or a voice without audio (type 2). */
	String post(String title, int type, JSONObject song) throws Exception {
		// The body is the title with "的正文" appended, the tag is "杂记" and the audio address is
		// empty.
		String id = call(cb -> ApiClient.postArticle(title, title + "的正文", "", type, song, "", "杂记", cb)).getString("postid");
		posted.add(id);
		return id;
	}

	/** The main screen, nothing playing: the player outlives the app of an earlier test. */
	static MainActivity home() throws Exception {
		MainActivity main = App.home();
		// Pausing here stops a track that an earlier test left playing.
		TrackService.getInstance(main).pause();
		return main;
	}

	/**
	 * Taps the article's play button. From here on frames come only as the clock moves, so that the
	 * gesture tip's endless hand animation lets the looper idle (App.idle(0) then waits on layouts).
	 */
	static void play(ArticleContentFragment page) {
		// The choreographer stays paused after this call.
		ShadowChoreographer.setPaused(true);
		page.headerView.findViewById(R.id.play).performClick();
	}

	static View root(MainActivity main) {
		return main.getWindow().getDecorView();
	}

	/** Scrolls the recommended list to the card with this title, taps it and waits for the article page. */
	static ArticleContentFragment open(MainActivity main, String title) throws Exception {
		assertTrue(App.waitFor(() -> main.getTopFragment().currentFragment() instanceof HomeFragment));
		HomeFragment home = (HomeFragment) main.getTopFragment();
		// The recommended tab must be current and its adapter set before its list is searched.
		assertTrue(App.waitFor(() -> home.currentFragment instanceof RecommendFragment
				&& ((RecommendFragment) home.currentFragment).adapter != null));
		ListView list = ((RecommendFragment) home.currentFragment).listView;
		// Scrolls row by row until the card with the title is shown.
		for (int i = 0; i < list.getCount() && cell(root(main), CellRecommendItem.class, title) == null; i++) {
			list.setSelection(i);
			App.idle(100);
		}
		cell(root(main), CellRecommendItem.class, title).performClick();
		return loaded(main);
	}

	/** The back key, pressed more than a second after the last one, as the app only takes those. */
	static void back(MainActivity main) throws Exception {
		backKeyFree();
		main.onBackPressed();
		// Recorded after the press, so the next backKeyFree waits from this moment.
		lastBack = System.currentTimeMillis();
		App.idle(500);
	}

	/**
	 * Static, so it carries over between tests; at 0 the first wait is max(0, 1100 - now), which
	 * is 0.
	 */
	private static long lastBack;

	static void backKeyFree() throws InterruptedException {
		// Worked through: with lastBack at 10,000 ms and now at 10,400 it sleeps 700 ms, 100 ms
		// over the one second.
		Thread.sleep(Math.max(0, lastBack + 1100 - System.currentTimeMillis()));
	}

	/** The article page on top, once its body and first comments are in. */
	static ArticleContentFragment loaded(MainActivity main) throws Exception {
		assertTrue(App.waitFor(() -> main.getTopFragment().currentFragment() instanceof ArticleContentFragment));
		ArticleContentFragment page = (ArticleContentFragment) main.getTopFragment().currentFragment();
		assertTrue(App.waitFor(() -> page.contentHeaderView != null && page.contentHeaderView.isShown()
				&& ((TextView) page.contentHeaderView.findViewById(R.id.content)).getText().length() > 0));
		App.idle(200);
		return page;
	}

	static void touch(View view, int action) {
		int[] at = new int[2];
		view.getLocationOnScreen(at);
		// Down time and event time are the same, as for a fresh touch.
		long t = SystemClock.uptimeMillis();
		// The touch lands one pixel inside the view's top-left corner.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, at[0] + 1, at[1] + 1, 0));
		App.idle(100);
	}

	static void drag(View view, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		// Ten moves, 10 ms apart, step evenly to toY; from 400 to 50 they go to 365, 330 and so on
		// down to 50.
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0));
		}
		// The up comes at 400 ms, so the gesture reads as a drag and not a fling of the last move.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 100, toY, 0));
		App.idle(300);
	}
}
