package fm.yuyin.android.music;

import static fm.yuyin.android.OfflineJobsTest.cell;
import static fm.yuyin.android.OfflineJobsTest.item;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import fm.yuyin.android.App;
import fm.yuyin.android.MainActivity;
import fm.yuyin.android.OfflineJobsTest;
import fm.yuyin.android.R;
import fm.yuyin.android.data.DataStore;
import fm.yuyin.android.data.bean.Article;
import fm.yuyin.android.offline.store.FavorStore;
import fm.yuyin.android.ui.cells.CellRecommendItem;
import fm.yuyin.android.ui.cells.CellTrack;
import fm.yuyin.android.ui.fragment.ArticleContentFragment;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;

/**
 * The player pane (controls, play log, favourite, the bar that opens the article) and
 * playing in the background (the player's service, its ongoing notification, the wake lock).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class PlayerJobsTest {

	@BeforeClass
	public static void serve() throws Exception {
		App.serve();
	}

	/** TrackService outlives a test: each test starts with none, as the app does, and its play log goes. */
	@Before
	@After
	public void clearPlayLog() {
		// The service is paused before it is dropped, so nothing keeps playing into the next test.
		if (TrackService.mService != null) {
			TrackService.mService.pause();
			TrackService.mService.clearPlayLog();
			TrackService.mService = null;
		}
	}

	@Test
	public void playerPane() throws Exception {
		MainActivity main = App.home();
		// the app starts the player's service; the host creates it as the system would
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(MusicService.class.getName(), started.getComponent().getClassName());
		MusicService service = Robolectric.buildService(MusicService.class, started).create().get();

		// the voice post from its card, then the song from its page (its gesture tip seen three times)
		TrackService player = TrackService.getInstance(main);
		assertTrue(App.waitFor(() -> cell(main.getTopFragment().getView(), CellRecommendItem.class, "读一首诗") != null));
		cell(main.getTopFragment().getView(), CellRecommendItem.class, "读一首诗").findViewById(R.id.play).performClick();
		assertTrue(App.waitFor(player::isPlaying));
		DataStore.putPreference(main, "GestureTipDialog_play", "3");
		OfflineJobsTest.article(main, "雨夜里听的歌").findViewById(R.id.play).performClick();
		App.idle(2000);

		// the right icon slides the player in, on the song
		main.findViewById(R.id.rightIcon).performClick();
		View pane = main.findViewById(R.id.right);
		frames(main);
		// A scroll equal to the pane's width means the pane is fully open.
		assertEquals(pane.getWidth(), main.getSlidingMenu().getSlidingView().getScrollX());
		assertTrue(App.waitFor(() -> "雨夜".equals(text(pane, R.id.title)) && player.isPlaying()));
		// The play log holds the two tracks played so far.
		assertEquals(2, ((ListView) pane.findViewById(R.id.listview)).getAdapter().getCount());

		// playing in the background: the service is in the foreground with an ongoing notification
		// that opens the app
		assertEquals(1, shadowOf(service).getLastForegroundNotificationId());
		Notification notification = shadowOf(service).getLastForegroundNotification();
		assertEquals("雨夜", notification.tickerText.toString());
		// The ongoing flag keeps the notification from being swiped away.
		assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		assertEquals(MainActivity.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

		// pause leaves the foreground, play goes on
		pane.findViewById(R.id.play).performClick();
		App.idle(300);
		assertFalse(player.isPlaying());
		assertEquals(R.drawable.player_play, icon(pane, R.id.play));
		// Pausing leaves the foreground; playing again returns to it.
		assertTrue(shadowOf(service).isForegroundStopped());
		pane.findViewById(R.id.play).performClick();
		App.idle(1500);
		assertTrue(player.isPlaying());
		assertEquals(R.drawable.player_pause, icon(pane, R.id.play));
		assertFalse(shadowOf(service).isForegroundStopped());

		// next, then the bar opens the article of the track playing
		pane.findViewById(R.id.next).performClick();
		assertTrue(App.waitFor(() -> "读一首诗".equals(text(pane, R.id.title)) && player.isPlaying()));
		pane.findViewById(R.id.playerbarcontent).performClick();
		frames(main);
		// A scroll of 0 means the pane is closed again.
		assertEquals(0, main.getSlidingMenu().getSlidingView().getScrollX());
		ArticleContentFragment article = (ArticleContentFragment) main.getTopFragment().currentFragment();
		// A track's cache key is the id of its article.
		assertEquals(player.getCurrentTrack().getCacheKey(), article.getArticleId());

		// a swipe to the left slides the player in again
		swipe(main.getSlidingMenu().getSlidingView());
		frames(main);
		assertEquals(pane.getWidth(), main.getSlidingMenu().getSlidingView().getScrollX());

		// the mode cycles single, random, sequence
		int[] modes = { TrackService.PLAY_MODE_RANDOM, TrackService.PLAY_MODE_SEQUENCE, TrackService.PLAY_MODE_SINGLE };
		int[] icons = { R.drawable.player_random, R.drawable.player_sequence, R.drawable.player_single };
		for (int i = 0; i < modes.length; i++) {
			pane.findViewById(R.id.mode).performClick();
			App.idle(100);
			assertEquals(modes[i], player.getCurrentPlayMode());
			assertEquals(icons[i], icon(pane, R.id.mode));
		}

		// the play log: a row plays its track, another is deleted
		item(cell(pane, CellTrack.class, "雨夜里听的歌"));
		assertTrue(App.waitFor(() -> "雨夜".equals(text(pane, R.id.title))));
		View voice = cell(pane, CellTrack.class, "读一首诗");
		voice.findViewById(R.id.expand).performClick();
		voice.findViewById(R.id.del).performClick();
		App.idle(300);
		assertEquals(1, ((ListView) pane.findViewById(R.id.listview)).getAdapter().getCount());
		assertEquals("雨夜里听的歌", ((TextView) cell(pane, CellTrack.class, "雨夜里听的歌").findViewById(R.id.title)).getText());

		// favourite: a login first, then the stand-in keeps it
		pane.findViewById(R.id.favor).performClick();
		// Nobody is signed in yet, so favouriting asks for a login first.
		assertNotNull(App.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "请登录"));
		ShadowDialog.getLatestDialog().dismiss();
		App.signIn("Listener");
		pane.findViewById(R.id.favor).performClick();
		assertEquals(R.drawable.player_favor, icon(pane, R.id.favor));
		// loadPages answers later, so the check waits for it.
		FavorStore.getInstance(main).loadPages();
		assertTrue(App.waitFor(() -> FavorStore.getInstance(main).getPages().size() == 1
				&& player.getCurrentTrack().getCacheKey().equals(((Article) FavorStore.getInstance(main).getPages().get(0)).getArticleId())));

		// at the end of a track the service holds a wake lock while it goes on
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertEquals(TrackService.class.getName(), shadowOf(ShadowPowerManager.getLatestWakeLock()).getTag());
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	/** Lets the window draw for about half a second, as the screen would: the panes slide as they draw. */
	private static void frames(MainActivity main) {
		View window = main.getWindow().getDecorView();
		// The bitmap is window-sized; the window has to be laid out, since createBitmap throws on
		// a width or height of 0.
		Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		// 12 rounds of 50 ms, 600 ms in all.
		for (int i = 0; i < 12; i++) {
			App.idle(50);
			window.draw(new Canvas(bitmap));
		}
	}

	/** A finger drawn fast from the right edge to the left one across the middle of the view. */
	private static void swipe(View view) {
		// For a width of 1000 the finger starts at 900, moves to 810, 720 … 180 in steps 10 ms
		// apart, and lifts at 90 after 90 ms.
		int y = view.getHeight() / 2, from = view.getWidth() * 9 / 10;
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from, y, 0));
		for (int i = 1; i <= 8; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, MotionEvent.ACTION_MOVE, from - i * from / 10, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(0, 90, MotionEvent.ACTION_UP, from / 10, y, 0));
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static int icon(View root, int id) {
		// The shadow tells which drawable resource the image was loaded from.
		return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
	}
}
