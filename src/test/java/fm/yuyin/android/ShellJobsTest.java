package fm.yuyin.android;

import static fm.yuyin.android.App.call;
import static fm.yuyin.android.OfflineJobsTest.cell;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import fm.yuyin.android.data.ApiClient;
import fm.yuyin.android.data.DataStore;
import fm.yuyin.android.data.StoragePaths;
import fm.yuyin.android.music.TrackService;
import fm.yuyin.android.ui.cells.CellRecommendItem;
import fm.yuyin.android.ui.fragment.ArticleContentFragment;
import fm.yuyin.android.ui.fragment.CategroyFragment;
import fm.yuyin.android.ui.fragment.HomeFragment;
import fm.yuyin.android.ui.fragment.UserHomeFragment;
import fm.yuyin.android.ui.fragment.WelcomeFragment;

import org.json.JSONObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowProcess;

/**
 * Splash and guide, the main shell, the WeChat callback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class ShellJobsTest {

	@BeforeClass
	public static void serve() throws Exception {
		App.serve();
	}

	/**
	 * Counts every broadcast the application has sent with the action, including those of earlier
	 * launches in this test.
	 */
	private static int broadcasts(String action) {
		int n = 0;
		for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if (action.equals(i.getAction())) {
				n++;
			}
		}
		return n;
	}

	/** Lets a pane slide for its 500 ms, computing the frames that the screen would draw (the host draws none). */
	static void slide(MainActivity main) {
		// 12 × 50 ms covers the 500 ms slide. computeScroll steps the scroller by hand because no
		// frames are drawn.
		for (int i = 0; i < 12; i++) {
			App.idle(50);
			main.getSlidingMenu().getSlidingView().computeScroll();
		}
	}

	/** Opens the side menu and taps the view with the id in it. */
	static void tapMenu(MainActivity main, int id) {
		main.showLeftMenu();
		slide(main);
		main.navigationFragment.getView().findViewById(id).performClick();
		slide(main);
	}

	@Test
	public void splashThenGuide() throws Exception {
		// a first run in a new process
		SplashActivity.initialized = false;
		Activity splash = App.launch();
		assertTrue(splash.findViewById(R.id.anim).isShown());
		// The first run asks the launcher for a home-screen shortcut exactly once.
		assertEquals(1, broadcasts("com.android.launcher.action.INSTALL_SHORTCUT"));
		// Waits out the splash before the next activity is started.
		App.idle(2500);
		Activity guide = App.follow(splash);
		assertTrue(guide instanceof GuideActivity);
		assertTrue(splash.isFinishing());

		// four pages; a tap anywhere on the last one opens the main screen
		ViewPager pager = (ViewPager) guide.findViewById(R.id.pager);
		assertEquals(4, pager.getAdapter().getCount());
		// No smooth scroll, so the last page is laid out at once. Child order need not match page
		// order, so every child with a listener is clicked.
		pager.setCurrentItem(3, false);
		App.idle(100);
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).hasOnClickListeners()) {
				pager.getChildAt(i).performClick();
			}
		}
		assertTrue(App.follow(guide) instanceof MainActivity);
		assertTrue(guide.isFinishing());

		// a second launch in the same process skips the splash and asks for no second shortcut
		Activity again = App.launch();
		// A null anim view means the splash layout was never set.
		assertNull(again.findViewById(R.id.anim));
		assertTrue(again.isFinishing());
		assertTrue(App.follow(again) instanceof MainActivity);
		// Still 1: the count includes the first launch's request.
		assertEquals(1, broadcasts("com.android.launcher.action.INSTALL_SHORTCUT"));
	}

	@Test
	public void guideShowsOncePerGuideVersion() throws Exception {
		// the current guide seen: a new process goes from the splash to the main screen
		DataStore.putPreference(null, "showGuide", StoragePaths.guideVersion);
		SplashActivity.initialized = false;
		Activity splash = App.launch();
		assertNotNull(splash.findViewById(R.id.anim));
		App.idle(2500);
		assertTrue(App.follow(splash) instanceof MainActivity);

		// an update brings a new guide version: the guide shows again
		DataStore.putPreference(null, "showGuide", "2");
		SplashActivity.initialized = false;
		splash = App.launch();
		App.idle(2500);
		assertTrue(App.follow(splash) instanceof GuideActivity);
		// Showing the guide stores the current version, so it will not show again.
		assertEquals(StoragePaths.guideVersion, DataStore.getPreference(null, "showGuide"));
	}

	@Test
	public void mainShell() throws Exception {
		MainActivity main = App.home();
		View root = main.getWindow().getDecorView();
		// back: an open pane closes first, then the page stack pops; presses under 1 s apart are dropped
		App.waitFor(() -> cell(root, CellRecommendItem.class, "读一首诗") != null);
		cell(root, CellRecommendItem.class, "读一首诗").performClick();
		App.idle(300);
		assertTrue(main.getTopFragment().currentFragment() instanceof ArticleContentFragment);
		main.showLeftMenu();
		slide(main);
		// A negative scrollX means the left pane is open.
		assertTrue(main.getSlidingMenu().getSlidingView().getScrollX() < 0);
		main.onBackPressed();
		slide(main);
		assertEquals(0, main.getSlidingMenu().getSlidingView().getScrollX());
		// The first back only closed the pane. The article is still on top.
		assertTrue(main.getTopFragment().currentFragment() instanceof ArticleContentFragment);
		// A real second passes so the next press is not dropped as too soon after the last.
		Thread.sleep(1000);
		main.onBackPressed();
		// This second press comes under 1 s after the first and is dropped, so only one page pops.
		main.onBackPressed();
		App.idle(300);
		assertTrue(main.getTopFragment().currentFragment() instanceof HomeFragment);
		// The dropped press did not exit the app.
		assertFalse(main.isFinishing());
		// the menu leaves a page with an article on top for another, and Home comes back at its list
		cell(root, CellRecommendItem.class, "读一首诗").performClick();
		App.idle(300);
		tapMenu(main, R.id.categroy);
		assertTrue(main.getTopFragment() instanceof CategroyFragment);
		tapMenu(main, R.id.home);
		assertTrue(main.getTopFragment().currentFragment() instanceof HomeFragment);
		assertTrue(App.waitFor(() -> cell(root, CellRecommendItem.class, "读一首诗") != null));

		// signed out, the header asks for a login and the avatar opens the login page
		assertNotNull(App.find(main.navigationFragment.getView(), "点击头像登录"));
		tapMenu(main, R.id.portrait);
		assertTrue(main.getTopFragment() instanceof WelcomeFragment);
		// Opening a page from the menu also closes the pane.
		assertEquals(0, main.getSlidingMenu().getSlidingView().getScrollX());

		// signed in, it names the user and the avatar opens the user's home page
		App.signIn("小明");
		// Rebuilds the shell so the header picks up the signed-in user.
		main.reloadFragments();
		App.idle(500);
		assertNotNull(App.find(main.navigationFragment.getView(), "小明的个人主页"));
		tapMenu(main, R.id.portrait);
		assertTrue(main.getTopFragment() instanceof UserHomeFragment);
	}

	@Test
	public void quitStopsPlaybackAndTheProcess() throws Exception {
		MainActivity main = App.home();
		// the play button on the voice post's recommended card
		App.waitFor(() -> cell(main.getTopFragment().getView(), CellRecommendItem.class, "读一首诗") != null);
		cell(main.getTopFragment().getView(), CellRecommendItem.class, "读一首诗").findViewById(R.id.play).performClick();
		TrackService player = TrackService.getInstance(main);
		try {
			assertTrue(App.waitFor(() -> player.isPlaying()));
			NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
			// Playback posts one notification, and quitting must remove it.
			assertTrue(App.waitFor(() -> shadowOf(notifications).size() == 1));

			tapMenu(main, R.id.quit);
			assertTrue(main.isFinishing());
			assertFalse(player.isPlaying());
			assertEquals(0, shadowOf(notifications).size());
			// Quitting kills the process as well as finishing the activity.
			assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		} finally {
			// the service outlives the test: its play log goes with it
			player.pause();
			player.clearPlayLog();
			player.getQueue().clear();
		}
	}

	@Test
	public void sideContentAndBadges() throws Exception {
		// 乙 gets a new follower, and a post of someone 乙 follows waits in 乙's feed
		JSONObject b = App.signIn("乙");
		// 乙's cookie is kept so the test can switch back to 乙 without creating a new account.
		String cookie = DataStore.getPreference(null, "user_cookie");
		JSONObject a = App.signIn("甲");
		call(h -> ApiClient.followUser(b.optString("id"), h));
		call(h -> ApiClient.postArticle("甲的新歌", "一首歌", "", 2, null, App.backend.getBase() + "files/voice1.mp3", "", h));
		App.signInAgain(b, cookie);
		call(h -> ApiClient.followUser(a.optString("id"), h));

		MainActivity main = App.home();
		View menu = main.navigationFragment.getView();
		// Both badges appear once the menu has loaded the counts.
		assertTrue(App.waitFor(() -> menu.findViewById(R.id.check).isShown() && menu.findViewById(R.id.trends_check).isShown()));

		// the server's side image shows, and a tap on it opens the server's side url
		ImageView side = (ImageView) menu.findViewById(R.id.image);
		assertTrue(App.waitFor(() -> side.getDrawable() != null));
		side.performClick();
		Intent view = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(App.backend.getBase() + "files/side.jpg", view.getDataString());

		// opening the trends clears the feed badge
		tapMenu(main, R.id.trends);
		// The feed badge is hidden at once when the trends open.
		assertFalse(menu.findViewById(R.id.trends_check).isShown());
	}

	@Test
	public void weChatCallback() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// WeChat's refresh broadcast: the app registers its id with WeChat again
		app.sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
		// Runs the pending receivers so the registration broadcast is sent.
		App.idle(0);
		assertEquals(1, broadcasts("com.tencent.mm.plugin.openapi.Intent.ACTION_HANDLE_APP_REGISTER"));

		// WeChat starts the entry by its fixed name with the answer to a share, or with an app
		// message to show; the entry handles it and closes
		Intent answer = new Intent().setClassName(app, app.getPackageName() + ".wxapi.WXEntryActivity")
				.putExtra("_wxapi_command_type", 2).putExtra("_wxapi_baseresp_errcode", 0);
		// WeChat starts this entry from another app, so it must be exported.
		assertTrue(app.getPackageManager().getActivityInfo(answer.getComponent(), 0).exported);
		assertTrue(App.start(answer).isFinishing());
		Intent message = new Intent(answer).putExtra("_wxapi_command_type", 4)
				.putExtra("_wxappextendobject_extInfo", "yuyin://article?id=1");
		assertTrue(App.start(message).isFinishing());
	}
}
