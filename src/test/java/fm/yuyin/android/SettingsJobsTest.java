/*
 * Drives the settings page of a home screen that is opened from the side menu, with a backend
 * started once for the class. The tests cover the offline network choice, Sina and QQ binding, the
 * about page's link, the update check, feedback and logging out. The settings test resets
 * ThirdPartyManager's kept instance before and after it runs. The update test changes the
 * backend's reported version and puts it back, because both the manager and the backend outlive a
 * single test.
 */
package fm.yuyin.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import fm.yuyin.android.data.DataStore;
import fm.yuyin.android.thirdplatform.ThirdPartyManager;
import fm.yuyin.android.ui.fragment.FeedBackFragment;
import fm.yuyin.android.ui.fragment.SettingFragment;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The settings page.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

	@BeforeClass
	public static void serve() throws Exception {
		App.serve();
	}

	/** Opens the settings page from the side menu. */
	private static View openSettings(MainActivity main) {
		// tapMenu opens the menu, lets the pane finish sliding, taps the item and slides again, so
		// the new page is in place before the check below.
		ShellJobsTest.tapMenu(main, R.id.set);
		// Later taps use this page's view, so a different page on top would send them to the wrong
		// views.
		assertTrue(main.getTopFragment() instanceof SettingFragment);
		return main.getTopFragment().getView();
	}

	@Test
	public void settings() throws Exception {
		// Resetting both before and in finally keeps accounts bound here out of every other test,
		// even when an assertion fails.
		newAccounts();
		try {
			bindAndChoose();
		} finally {
			newAccounts();
		}
	}

	/** ThirdPartyManager keeps the context it was first given, and that test's accounts: new ones, as a new process has. */
	private static void newAccounts() throws Exception {
		// Nulling the static field drops the kept manager and the context it holds.
		Field instance = ThirdPartyManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		ThirdPartyManager.resetAccounts();
	}

	private static void bindAndChoose() throws Exception {
		MainActivity main = App.home();
		View page = openSettings(main);

		// offline downloads on all networks, or on Wi-Fi only
		App.tap(page, "所有网络下离线");
		// The choice is stored as a string under set_offline_net: "2" for all networks and "1" for
		// Wi-Fi only.
		assertEquals("2", DataStore.getPreference(null, "set_offline_net"));
		App.tap(page, "仅在Wi-Fi下离线");
		assertEquals("1", DataStore.getPreference(null, "set_offline_net"));

		// binding Sina and QQ
		App.tap(page.findViewById(R.id.sina), "未绑定");
		App.tap(page.findViewById(R.id.qq), "未绑定");
		assertTrue(App.waitFor(() -> App.find(page.findViewById(R.id.sina), "已绑定") != null
				&& App.find(page.findViewById(R.id.qq), "已绑定") != null));
		// A bound row is disabled, so binding cannot be tapped a second time.
		assertFalse(page.findViewById(R.id.sina).isEnabled());

		// about, and its link to the agreement in the browser
		App.tap(page, "关于");
		View about = main.getTopFragment().currentFragment().getView();
		App.tap(about, "查看使用协议");
		Intent browse = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browse.getAction());
		// Only the scheme is checked, not the whole address.
		assertTrue(browse.getDataString().startsWith("http://"));
	}

	@Test
	public void checkForUpdate() throws Exception {
		MainActivity main = App.home();
		View page = openSettings(main);
		// the current release: no update
		App.tap(page, "检查更新");
		assertTrue(App.waitFor(() -> App.find(main.getWindow().getDecorView(), "暂无更新") != null));

		// a newer release on the server: the dialog, then the download and the installer
		App.backend.setOption("versioncode", "4");
		App.backend.setOption("versiondesc", "新版本");
		try {
			App.tap(page, "检查更新");
			assertTrue(App.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertNotNull(App.find(dialog.getWindow().getDecorView(), "新版本"));
			App.tap(dialog.getWindow().getDecorView(), "升级");
			assertTrue(App.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null));
			Intent install = shadowOf(main).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, install.getAction());
			assertEquals("application/vnd.android.package-archive", install.getType());
			// The file behind the installer intent has the length of the package the backend
			// serves, so it was really downloaded.
			assertEquals(22, new File(install.getData().getPath()).length());
			assertFalse(dialog.isShowing());
		} finally {
			// Restoring "3" gives later tests a server with no update, whether or not this test
			// passed.
			App.backend.setOption("versioncode", "3");
		}
	}

	@Test
	public void feedback() throws Exception {
		MainActivity main = App.home();
		View page = openSettings(main);
		App.tap(page, "意见反馈");
		FeedBackFragment feedback = (FeedBackFragment) main.getTopFragment().currentFragment();
		View form = feedback.getView();
		View root = main.getWindow().getDecorView();
		App.tap(form, "提交");
		// Empty content is reported before a missing contact, and the contact message shows only
		// once content is filled in.
		assertNotNull(App.find(root, "请输入内容"));
		((EditText) form.findViewById(R.id.content)).setText("播放器很好用");
		App.tap(form, "提交");
		assertNotNull(App.find(root, "请输留下您的联系方式"));
		((EditText) form.findViewById(R.id.contact)).setText("me@example.org");
		App.tap(form, "提交");
		// Submission is asynchronous, so the wait lets the success message appear and the page
		// return to settings.
		App.idle(1000);
		assertNotNull(App.find(root, "提交成功"));
		assertTrue(main.getTopFragment().currentFragment() instanceof SettingFragment);
	}

	@Test
	public void logOut() throws Exception {
		// Signing in before App.home means the menu header is built already naming the user.
		App.signIn("退出的人");
		MainActivity main = App.home();
		assertNotNull(App.find(main.navigationFragment.getView(), "退出的人的个人主页"));
		View page = openSettings(main);
		App.tap(page, "退出登录");
		App.idle(500);
		assertNotNull(App.find(main.navigationFragment.getView(), "点击头像登录"));
		// Logging out leaves the stored cookie empty rather than absent.
		assertEquals("", DataStore.getPreference(null, "user_cookie"));
	}
}
