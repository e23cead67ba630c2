/*
 * Hosts the app's three-pane screen: a SlidingMenu holds navigation on the left, the page area
 * R.id.center in the middle and the player on the right. Pages reach the centre through
 * topFragment, the BaseTopFragment placed there. showTopFragment swaps that fragment, while
 * showPage, showArticle and openArticle push child pages onto it. Back presses, the login prompt
 * and results from third-party login screens are routed here too. Toasts travel from showToast
 * through ToastTextRunnable to MainToastHandler. onCreate must run first, because it sets the
 * static fragmentManager that the page methods use.
 */
package fm.yuyin.android;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import fm.yuyin.android.offline.store.DownloadManager;
import fm.yuyin.android.offline.store.FavorStore;
import fm.yuyin.android.offline.store.OfflineCountStore;
import fm.yuyin.android.data.bean.Article;
import fm.yuyin.android.music.MusicService;
import fm.yuyin.android.thirdplatform.ThirdPartyManager;
import fm.yuyin.android.ui.dialog.TipDialog;
import fm.yuyin.android.ui.fragment.ArticleContentFragment;
import fm.yuyin.android.ui.fragment.BaseFragment;
import fm.yuyin.android.ui.fragment.BaseTopFragment;
import fm.yuyin.android.ui.fragment.HomeFragment;
import fm.yuyin.android.ui.fragment.NavigationFragment;
import fm.yuyin.android.ui.fragment.PlayerFragment;
import fm.yuyin.android.ui.fragment.WelcomeFragment;
import fm.yuyin.android.ui.overlay.OverlayWindow;
import fm.yuyin.android.ui.widget.SlidingMenu;
import fm.yuyin.android.util.TextHelper;

public class MainActivity extends FragmentActivity {
	
	/**
	 * Time in milliseconds of the last back press that was acted on; onBackPressed ignores any
	 * press within 1000 ms of it.
	 */
	long lastBackTime;
	
	/**
	 * Built lazily by getMenuHelper; while it is showing, dispatchKeyEvent sends every key event
	 * to its content view.
	 */
	protected OverlayWindow menuHelper;
	
	/**
	 * Static, and reassigned on each onCreate; showTopFragment and reloadFragments use it to swap
	 * fragments.
	 */
	public static FragmentManager fragmentManager;

	/** 左侧的界面 */
	public NavigationFragment navigationFragment;

	/** 右侧界面 */
	PlayerFragment playerFragment;

	/** 主界面,最上面一个fragment */
	BaseTopFragment topFragment;

	SlidingMenu slidingMenu;
	
	TextView toastView;

	/**
	 * Set in onCreate and set back to null in onDestroy.
	 */
	public static MainActivity instance;
	static boolean created = false;

	/**
	 * 布局加载完成(setContentView之后)置为true
	 */
	public static boolean ready = false;

	/**
	 * Set once the delayed start work has run; until then NavigationFragment waits for its own
	 * start tasks.
	 */
	public static boolean initialized = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		String message = "onCreate >>" + savedInstanceState;
		// Emptying the bundle before super.onCreate leaves the superclass nothing to restore, so
		// the side and centre fragments below are built fresh instead of being recreated from
		// saved state.
		if (savedInstanceState != null) {
			savedInstanceState.clear();
		}
		super.onCreate(savedInstanceState);
		instance = this;
		try {
			// Any Error thrown while requesting hardware acceleration is swallowed, and creation
			// carries on without it.
			Window localWindow = getWindow();
			localWindow.setFlags(
					WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
					WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		} catch (Error e) {
		}
		// This must come before setContentView, because a window feature can only be requested
		// before content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		created = true;
		setContentView(R.layout.activity_main);
		ready = true;

		/**
		 * 根据传入的布局文件生成三个DIV 1.左侧列表; 2.中间显示内容; 3.右侧播放控制界面
		 */
		slidingMenu = ((SlidingMenu) findViewById(R.id.slidingMenu));
		// The three panes are inflated with no parent and handed to the SlidingMenu as its menu,
		// player and content views.
		LayoutInflater inflater = getLayoutInflater();
		slidingMenu.setMenuView(inflater.inflate(R.layout.slid_frame_left,
				null));
		slidingMenu.setPlayerView(inflater.inflate(R.layout.slid_frame_right,
				null));
		slidingMenu.setContentView(inflater.inflate(R.layout.slid_frame_center,
				null));

		fragmentManager = getSupportFragmentManager();
		
		toastView = (TextView) findViewById(R.id.toast);

		navigationFragment = new NavigationFragment();
		playerFragment = new PlayerFragment();

		/**
		 * 替换左侧列表界面,右侧控制界面
		 */
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		fragmentTransaction.replace(R.id.left, navigationFragment);
		fragmentTransaction.replace(R.id.right, playerFragment);
		// commitAllowingStateLoss lets the swap go through even after the activity's state has
		// been saved, where a plain commit would throw.
		fragmentTransaction.commitAllowingStateLoss();

		// 显示初始化页面
		BaseTopFragment fragment = navigationFragment.getFragment(1);
		// The centre starts with navigationFragment.getFragment(1) as its top fragment;
		// openArticle, goBack and reloadFragments use the same index.
		showTopFragment(fragment);

		// After 3000 ms, MainDelayedInitRunnable sets the static initialized flag and loads the
		// favourite pages.
		slidingMenu.postDelayed(new MainDelayedInitRunnable(this), 3000);
		
		DownloadManager.init(this);
		OfflineCountStore.init(this);
		// the player's service, which hands TrackService its Service context
		startService(new Intent(this, MusicService.class));
	}

	public final BaseTopFragment getTopFragment() {
		return this.topFragment;
	}

	public final SlidingMenu getSlidingMenu() {
		return this.slidingMenu;
	}

	/**
	 * Opens an article from ids alone. A new ArticleContentFragment is pushed onto getFragment(1),
	 * which is cast to HomeFragment and also becomes topFragment. The Article placed in the
	 * arguments carries only its id.
	 */
	public final void openArticle(String articleId, String weiboId,
			String weixinId) {

		BaseFragment articleContentFragment = new ArticleContentFragment();
		articleContentFragment.setPosition(R.id.center);

		Bundle bundle = new Bundle();
		Article article = new Article();
		article.setArticleId(articleId);
		bundle.putParcelable("article", article);
		bundle.putString("from", "1");
		// Each flag is "1" or "0": qq follows weixinId and sina follows weiboId. For example,
		// weiboId "42" with a blank weixinId gives sina "1" and qq "0".
		bundle.putString("qq", TextHelper.isBlank(weixinId) ? "0" : "1");
		bundle.putString("sina", TextHelper.isBlank(weiboId) ? "0" : "1");
		articleContentFragment.setArguments(bundle);

		HomeFragment homeFragment = (HomeFragment) navigationFragment
				.getFragment(1);
		homeFragment.refreshPop();
		homeFragment.pushFragment(articleContentFragment);

		this.topFragment = homeFragment;
	}

	/**
	 * Shows the article page, unless the same article is already shown.
	 */
	public final void showArticle(Article article) {
		// The player pane is toggled and the click is logged before the duplicate check, so both
		// happen even when the method returns early.
		showRightMenu();
		// If the centre already shows an ArticleContentFragment with the same id, nothing new is
		// pushed; a null current id never matches.
		if (topFragment.currentFragment() instanceof ArticleContentFragment) {
			ArticleContentFragment fragment = (ArticleContentFragment) topFragment
					.currentFragment();
			String articleId = fragment.getArticleId();
			if (articleId != null && articleId.equals(article.getArticleId())) {
				return;
			}
		}

		BaseFragment articleContentFragment = new ArticleContentFragment();
		Bundle bundle = new Bundle();
		bundle.putParcelable("article", article);
		articleContentFragment.setArguments(bundle);
		articleContentFragment.setPosition(R.id.center);

		topFragment.showFragment(articleContentFragment, false);
	}

	public final void showPage(BaseFragment fragment) {
		String message = "ShowPage>>" + fragment;
		// 容器为R.id.center
		fragment.setPosition(R.id.center);
		// Child pages always go into R.id.center, stacked on the current top fragment, so
		// topFragment must already be set, as onCreate does.
		topFragment.pushFragment(fragment);
	}

	/**
	 * 将顶层页面放入容器 R.id.center
	 */
	public final void showTopFragment(BaseTopFragment topFragment) {
		// A null argument changes nothing. Otherwise the fragment replaces whatever fills
		// R.id.center. The static BaseTopFragment.reset() runs only if a previous top fragment
		// existed, and then the new fragment is recorded as topFragment.
		if (topFragment != null) {
			FragmentTransaction fragmentTransaction = fragmentManager
					.beginTransaction();
			topFragment.setPosition(R.id.center);
			fragmentTransaction.replace(R.id.center, topFragment);
			fragmentTransaction.commitAllowingStateLoss();

			BaseTopFragment topFragment2 = this.topFragment;
			if (topFragment2 != null) {
				BaseTopFragment.reset();
			}
			this.topFragment = topFragment;
		}
	}

	/**
	 * This can be called from any thread, because ToastTextRunnable sets the text and sends the
	 * show message on the UI thread.
	 */
	public final void showToast(String tips) {
		runOnUiThread(new ToastTextRunnable(MainActivity.this, tips));
	}

	/**
	 * 重新创建左右两侧界面并显示首页
	 */
	public final void reloadFragments() {
		// New side fragments replace the old ones. The centre is reset to getFragment(1) of the
		// new navigation fragment, and the favourite pages are loaded again.
		navigationFragment = new NavigationFragment();
		playerFragment = new PlayerFragment();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		fragmentTransaction.replace(R.id.left, navigationFragment);
		fragmentTransaction.replace(R.id.right, playerFragment);
		fragmentTransaction.commitAllowingStateLoss();
		showTopFragment(navigationFragment.getFragment(1));
		FavorStore.getInstance(this).loadPages();
	}

	/**
	 * Static and shared by all instances; it shows toastView on message 1 and hides it on message
	 * 2, 2000 ms later.
	 */
	static Handler toastHandler = new MainToastHandler();

	public final void showLeftMenu() {
		slidingMenu.toggleMenu();
	}

	public final void showRightMenu() {
		slidingMenu.togglePlayer();
		com.umeng.analytics.MobclickAgent.onEvent(this, "click_right");
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// While the overlay is showing, every key, including back, goes only to its content view,
		// and the activity's own handling is skipped.
		if (menuHelper != null && menuHelper.isShowing()) {
			android.view.View fl = menuHelper.getContent();
			return fl.dispatchKeyEvent(event);
		} else {
			return super.dispatchKeyEvent(event);
		}
	}

	public final void goBack() {
		// From a WelcomeFragment at the top, the centre goes back to getFragment(1); any other top
		// fragment returns to its recorded return fragment.
		if (topFragment instanceof WelcomeFragment) {
			BaseTopFragment fragment = navigationFragment.getFragment(1);
			showTopFragment(fragment);
		} else {
			topFragment.backToReturnFragment();
		}
	}
	
	/**
	 * 弹出系统提示,请先登陆
	 */
	public final void showLoginDialog() {
		TipDialog dialog = new TipDialog(this);
		dialog.setDialogTitle("提示");
		dialog.setContent("请登录");

		// Cancel only dismisses the dialog; confirm opens the welcome page through
		// LoginDialogClickListener and then dismisses.
		Button cancelButton = dialog.getCancelButton();
		cancelButton.setOnClickListener(new DialogDismissClickListener(this,
				dialog));

		Button sureButton = dialog.getConfirmButton();
		sureButton.setOnClickListener(new LoginDialogClickListener(this, dialog));

		dialog.show();
	}

	public final OverlayWindow getMenuHelper() {
		try {

			// Created on the first call. Any Throwable during creation is swallowed, so this can
			// return null and callers must check, as dispatchKeyEvent does.
			if (menuHelper == null) {
				menuHelper = new OverlayWindow(getWindowManager(),
						MainActivity.this);
			}
		} catch (Throwable e) {
		}

		return menuHelper;
	}
	
	/**
	 * 第三方平台回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each result goes to only one handler. The weibo ssoHandler takes it when set and is
		// cleared after this single use; otherwise the QQ tencentAuth, which stays set, receives
		// it.
		if (ThirdPartyManager.getInstance(this).getWeiboAccount().ssoHandler != null) {
			ThirdPartyManager.getInstance(this).getWeiboAccount().ssoHandler.onActivityResult(
					requestCode, resultCode, data);
			ThirdPartyManager.getInstance(this).getWeiboAccount().ssoHandler = null;
		} else if (ThirdPartyManager.getInstance(this).getQqAccount().tencentAuth != null) {
			ThirdPartyManager.getInstance(this).getQqAccount().tencentAuth.onActivityResult(requestCode,
					resultCode, data);
		}
	}

	@Override
	public void onBackPressed() {
		
		// A press within 1000 ms of the last handled one is dropped without updating lastBackTime.
		// For example, after a press handled at 5000, a press at 5600 is ignored and one at 6100
		// is handled.
		if (System.currentTimeMillis() - lastBackTime < 1000) {
			return;
		}
		lastBackTime = System.currentTimeMillis();

		// Positive scrollX toggles the player through showRightMenu. Zero pops the centre's top
		// page, or falls back to the default back action when there is no top fragment. Negative
		// scrollX toggles the left menu.
		if (slidingMenu.getSlidingView().getScrollX() > 0) {
			showRightMenu();
		} else if (slidingMenu.getSlidingView().getScrollX() == 0) {
			if (topFragment != null) {
				topFragment.popFragment();
			} else {
				super.onBackPressed();
			}
		} else {
			slidingMenu.toggleMenu();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		com.umeng.analytics.MobclickAgent.onResume(this);
		
	}

	@Override
	protected void onPause() {
		super.onPause();

		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// outState is emptied and the superclass is not called, so onCreate receives no state from
		// here.
		outState.clear();
		String message = "onSaveInstanceState >>" + outState;

	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		String message = "onRestoreInstanceState " + savedInstanceState;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance = null;
	}

}
