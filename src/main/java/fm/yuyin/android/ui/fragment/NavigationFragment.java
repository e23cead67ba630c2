/*
 * Drives the app's side navigation menu. Each tap on a menu item is mapped to an integer page
 * type, and getFragment creates at most one BaseTopFragment per page type, caching it in the
 * fragments SparseArray. onClick then hands that fragment to the host MainActivity as the top
 * fragment. onViewCreated binds the item views, routes their clicks to onClick, shows the current
 * user's profile and posts NavigationRefreshTask, while onResume posts NavigationStateTask. The
 * static loadSideContent and refreshSideContent load the side image and remote options.
 * loadSideContent registers updateListener and onCreateView registers profileListener, and
 * onDestroyView unregisters both. refreshFeedBadge shows or hides the two badge views from
 * HomeFragment.popVisible and the stored "feed" count.
 */
package fm.yuyin.android.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Process;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import fm.yuyin.android.MainActivity;
import fm.yuyin.android.MyApplication;
import fm.yuyin.android.R;
import fm.yuyin.android.bitmap.ImageRequest;
import fm.yuyin.android.data.ApiClient;
import fm.yuyin.android.data.DataStore;
import fm.yuyin.android.data.EventBus;
import fm.yuyin.android.data.PreferenceValues;
import fm.yuyin.android.data.Processor;
import fm.yuyin.android.data.UserItem;
import fm.yuyin.android.data.UserManager;
import fm.yuyin.android.music.TrackService;
import fm.yuyin.android.ui.widget.MoveImageView;
import fm.yuyin.android.util.TextHelper;

public class NavigationFragment extends BaseFragment implements
		View.OnClickListener {

	/**
	 * 主页
	 */
	private View homeItem; // 主页
	/**
	 * 趋势
	 */
	private View trendsItem;// 趋势
	/**
	 * 朋友圈
	 */
	private View friendsItem;// 朋友圈
	/**
	 * 消息
	 */
	private View messageItem;// 消息
	/**
	 * 离线
	 */
	private View offlineItem; // 离线
	/**
	 * 栏目
	 */
	private View categoryItem; // 栏目
	/**
	 * 收藏
	 */
	private View favorItem; // 收藏
	/**
	 * 头像
	 */
	private ImageView portraitView; // 头像
	/**
	 * 设置按钮
	 */
	private Button settingsButton; // 设置
	/**
	 * 退出按钮
	 */
	private Button quitButton; // 退出
	ImageView sideImage;
	/**
	 * Id of the last item whose page was shown. It starts at home, so a first tap on home while
	 * home is on top only reopens the menu.
	 */
	int currentId = R.id.home;
	/**
	 * Keyed by page type, not by view id. Entries are never removed here, so repeated taps on one
	 * item reuse the same fragment instance.
	 */
	SparseArray fragments = new SparseArray();
	/**
	 * Static, so every NavigationFragment instance shares this value. refreshSideContent asks for
	 * an update check only while it is false.
	 */
	static boolean guideShown;
	ViewGroup navLayout;
	/**
	 * Badge that is visible while HomeFragment.popVisible is true.
	 */
	View checkView;
	/**
	 * Badge on the trends item. It is visible only when the stored "feed" count parses to a
	 * positive number.
	 */
	View trendsCheck;
	TextView nickname, signature;

	// Maps a navigation item id to the page type used by getFragment.
	private static int pageTypeOf(int navigationId) {
		int pageType = 0;
		switch (navigationId) {
		case R.id.home:
			pageType = 1;
			break;
		case R.id.categroy:
			pageType = 2;
			break;
		case R.id.trends:
			pageType = 3;
			break;
		case R.id.message:
			pageType = 5;
			break;
		case R.id.friends:
			pageType = 4;
			break;
		case R.id.offline:
			pageType = 6;
			break;
		// The same portrait view leads to page 9 (WelcomeFragment) when nobody is signed in and to
		// page 7 (UserHomeFragment) otherwise.
		case R.id.portrait:
			if (UserManager.getInstance().getCurrentUser() == null) {
				pageType = 9;
			} else {
				pageType = 7;
			}
			break;
		case R.id.set:
			pageType = 8;
			break;
		case R.id.favor:
			pageType = 11;
			break;
		}
		// An id not listed above returns 0, and getFragment has no case for 0.
		return pageType;
	}

	/**
	 * Returns the cached fragment for pageType, building it on first use. For example,
	 * getFragment(3) creates a TrendsFragment once, and every later call returns that same object.
	 */
	public final BaseTopFragment getFragment(int pageType) {
		BaseTopFragment fragment = (BaseTopFragment) fragments.get(pageType);
		if (fragment == null) {
			switch (pageType) {
			case 1:
				fragment = new HomeFragment();
				break;
			case 2:
				fragment = new CategroyFragment();
				break;
			case 3:
				fragment = new TrendsFragment();
				break;
			case 4:
				fragment = new FriendsFragment();
				break;
			case 5:
				fragment = new MessageFragment();
				break;
			case 6:
				fragment = new OfflineFragment();
				break;
			case 9:
				fragment = new WelcomeFragment();
				break;
			case 7:
				fragment = new UserHomeFragment();
				break;
			case 8:
				fragment = new SettingFragment();
				break;
			case 11:
				fragment = new FavorFragment();
				break;
			}
			// For an unlisted type such as 0 the fragment stays null, so null is stored and
			// returned on every call.
			fragments.put(pageType, fragment);
		}
		return fragment;
	}

	Processor profileListener;
	Processor updateListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflateLayout(R.layout.navigation, inflater, container);
		// Lists are refreshed only for a signed-in user.
		if (UserManager.getInstance().isLoggedIn()) {
			UserManager.getInstance().refreshLists();
		}
		// Kept in a field so that onDestroyView can unregister the very object registered here.
		profileListener = new NavigationBadgeUpdater(this);
		EventBus.getInstance().register(6,
				profileListener);
		return root;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Both updateListener and profileListener, registered in onCreateView, are unregistered
		// here.
		EventBus.getInstance().unregister(updateListener);
		EventBus.getInstance().unregister(profileListener);
	}

	// Shows the side image and registers for the side image, splash and side url settings.
	static void loadSideContent(NavigationFragment fragment) {
		fragment.refreshFeedBadge();
		// The cached URL is shown at once and is also handed to SideImageListener along with the
		// "sideimage" options request.
		String imageUrl = DataStore.getPreference(
				(MainActivity) fragment.getHostActivity(), "sideimage");
		String debug = ">>>>" + imageUrl;
		ImageRequest request = new ImageRequest(imageUrl, 6);
		fragment.imageFetcher.loadImage(request, fragment.sideImage);
		ApiClient.getOptions("sideimage", new SideImageListener(fragment,
				imageUrl));
		ApiClient.getOptions("splash", new SplashListener(fragment));
		ApiClient.getOptions("sideurl", new SideUrlListener(fragment));
		fragment.sideImage.setOnClickListener(new SideUrlClickListener(
				fragment));
		// Stored on the fragment so that onDestroyView can unregister it.
		fragment.updateListener = new NavigationAccountListener(fragment);
		EventBus.getInstance().register(3, fragment.updateListener);
	}

	// Reloads the side image and profile, and requests the guide when it is enabled.
	static void refreshSideContent(NavigationFragment fragment) {
		MainActivity hostActivity = (MainActivity) fragment.getHostActivity();
		String imageUrl = DataStore.getPreference(hostActivity, "sideimage");
		String debug = ">>>>" + imageUrl;
		ImageRequest request = new ImageRequest(imageUrl, 6);
		fragment.imageFetcher.loadImage(request, fragment.sideImage);
		UserItem user = UserManager.getInstance().getCurrentUser();
		if (user != null) {
			fragment.showProfile(user);
		} else {
			fragment.nickname.setText("点击头像登录");
		}
		String showGuide = DataStore.getPreference(
				fragment.getHostActivity(), "showGuide");
		// Calling equals on the constant means a missing "showGuide" preference simply fails the
		// test. The update check also needs guideShown to be false.
		if (!guideShown && PreferenceValues.ENABLED.equals(showGuide)) {
			ApiClient.checkUpdate(new UpdateCheckListener(fragment, hostActivity));
		}
	}

	final void showProfile(UserItem user) {
		if (user != null) {
			String username = user.getName();
			// Names longer than six characters keep their first five characters plus "...". For
			// example, "abcdefg" becomes "abcde...", while a six-character name is shown whole.
			if (username.length() > 6) {
				username = username.substring(0, 5) + "...";
			}
			nickname.setText(username + "的个人主页");
			// optString yields an empty string when "description" is absent, so the signature line
			// is then cleared.
			signature.setText(user.getJson().optString("description"));
			ImageRequest request = new ImageRequest(user.getPortrait(), 2);
			imageFetcher.loadImage(request, portraitView);
		} else {
			nickname.setText("点击头像登录");
		}
	}

	@Override
	public void onClick(View v) {
		MainActivity hostActivity = (MainActivity) getHostActivity();
		// Every child of navLayout is deselected before v is selected, so only the tapped item
		// looks selected.
		int count = navLayout.getChildCount();
		for (int i = 0; i < count; i++) {
			navLayout.getChildAt(i).setSelected(false);
		}
		v.setSelected(true);
		// getFragment may create and cache the page here. topWasVisible is true when that page is
		// already the activity's top fragment.
		boolean topWasVisible = hostActivity.getTopFragment() == getFragment(pageTypeOf(v
				.getId()));
		String str = "";
		str += ">" + getFragment(pageTypeOf(v.getId()));
		str += "," + hostActivity.getTopFragment();
		// The page is shown unless the same item is tapped again while its page is still on top.
		// In that case only the left menu is reopened.
		if (v.getId() != currentId || !topWasVisible) {
			int pageType;
			boolean hasLogined = UserManager.getInstance().isLoggedIn();
			switch (v.getId()) {
			case R.id.home:
				pageType = 1;
				break;
			case R.id.categroy:
				pageType = 2;
				MobclickAgent.onEvent(hostActivity, "category");
				break;
			case R.id.trends:
				// Trends, friends, message and favor need a login. Without one, the method shows
				// the menu and the login dialog and returns before currentId changes.
				if (!hasLogined) {
					hostActivity
							.showLeftMenu();
					hostActivity.showLoginDialog();
					return;
				}
				// Storing "0" before refreshFeedBadge makes that call hide trendsCheck.
				DataStore.putPreference(MyApplication.instance,
						"feed", "0");
				refreshFeedBadge();
				MobclickAgent.onEvent(hostActivity, "trend");
				pageType = 3;
				break;
			case R.id.friends:
				if (!hasLogined) {
					hostActivity
							.showLeftMenu();
					hostActivity.showLoginDialog();
					return;
				}
				MobclickAgent.onEvent(MyApplication.instance, "friend");
				pageType = 4;
				break;
			case R.id.message:
				if (!hasLogined) {
					hostActivity
							.showLeftMenu();
					hostActivity.showLoginDialog();
					return;
				}
				// Clearing popVisible first makes the following refreshFeedBadge hide checkView.
				HomeFragment.popVisible = false;
				MobclickAgent.onEvent(MyApplication.instance, "message");
				refreshFeedBadge();
				pageType = 5;
				break;
			case R.id.offline:
				pageType = 6;
				MobclickAgent.onEvent(MyApplication.instance, "offline");
				break;
			case R.id.portrait:
				if (UserManager.getInstance().getCurrentUser() == null) {
					pageType = 9;
				} else {
					pageType = 7;
				}
				break;
			// 设置
			case R.id.set:
				pageType = 8;
				break;
			// 收藏
			case R.id.favor:
				if (!hasLogined) {
				hostActivity
						.showLeftMenu();
				hostActivity.showLoginDialog();
				return;
				}
				pageType = 11;
				break;
			// 退出
			case R.id.quit:
				// Quit finishes the activity, pauses playback if a track is playing, takes the
				// service out of the foreground and kills the process. It then returns, so no page
				// switch follows.
				MobclickAgent.onEvent(MyApplication.instance, "quit");
				getHostActivity().finish();
				if (TrackService.getInstance(getHostActivity()).isPlaying()) {
					TrackService.getInstance(getHostActivity()).pause();
				}
				TrackService.getInstance(getHostActivity())
						.stopForegroundCompat(1);
				Process.killProcess(Process.myPid());
				return;
			default:
				// Any other view id falls back to the home page.
				pageType = 1;
				break;
			}
			if (!topWasVisible) {
				// When the target page is not already on top, the current top fragment's stack is
				// reset before switching.
				hostActivity.getTopFragment().resetStack();
			}

			BaseTopFragment fragment = getFragment(pageType);
			Bundle args;
			// An existing state bundle is reused so that earlier page state survives, and the
			// "from_navigation" flag is written into it on every switch.
			if (fragment.state == null) {
				args = new Bundle();
				fragment.setState(args);
			} else {
				args = fragment.state;
			}
			// currentId changes only here, after the login checks have passed.
			currentId = v.getId();
			args.putBoolean("from_navigation", true);
			hostActivity.showTopFragment(fragment);
			hostActivity.showLeftMenu();
		} else {
			hostActivity.showLeftMenu();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The state task runs at once after MainActivity.initialized is set, and after 2300 ms
		// before that.
		final int delay = MainActivity.initialized ? 0 : 2300;
		getView().postDelayed(new NavigationStateTask(this), delay);
	}

	final void refreshFeedBadge() {
		if (HomeFragment.popVisible) {
			checkView.setVisibility(View.VISIBLE);
		} else {
			checkView.setVisibility(View.GONE);
		}
		// A blank value hides trendsCheck. For example, "3" shows it, while "0", "-1" or a
		// non-number like "abc" (whose parse failure is caught below) hide it.
		String countStr = DataStore
				.getPreference((Context) null, "feed");
		if (TextHelper.isBlank(countStr)) {
			trendsCheck.setVisibility(View.GONE);
		} else {
			try {
				int count = Integer.valueOf(countStr);
				if (count > 0) {
					trendsCheck.setVisibility(View.VISIBLE);
				} else {
					trendsCheck.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				trendsCheck.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		homeItem = view.findViewById(R.id.home);
		// Home starts out selected, matching the initial currentId.
		homeItem.setSelected(true);
		navLayout = (ViewGroup) view.findViewById(R.id.navlayout);
		categoryItem = view.findViewById(R.id.categroy);
		trendsItem = view.findViewById(R.id.trends);
		friendsItem = view.findViewById(R.id.friends);
		messageItem = view.findViewById(R.id.message);
		offlineItem = view.findViewById(R.id.offline);
		favorItem = view.findViewById(R.id.favor);
		portraitView = (ImageView) view.findViewById(R.id.portrait);
		sideImage = (ImageView) view.findViewById(R.id.image);
		settingsButton = (Button) view.findViewById(R.id.set);
		quitButton = (Button) view.findViewById(R.id.quit);

		checkView = view.findViewById(R.id.check);
		trendsCheck = view.findViewById(R.id.trends_check);

		view.findViewById(R.id.loginlayout).setOnClickListener(
				new NoopClickListener(this));

		nickname = (TextView) view.findViewById(R.id.nickname);
		signature = (TextView) view.findViewById(R.id.sign);
		categoryItem.setOnClickListener(this);
		homeItem.setOnClickListener(this);
		trendsItem.setOnClickListener(this);
		friendsItem.setOnClickListener(this);
		messageItem.setOnClickListener(this);
		offlineItem.setOnClickListener(this);
		portraitView.setOnClickListener(this);
		favorItem.setOnClickListener(this);
		settingsButton.setOnClickListener(this);
		quitButton.setOnClickListener(this);
		((MainActivity) getHostActivity()).getSlidingMenu().setMoveImage(
				(MoveImageView) sideImage);
		UserItem user = UserManager.getInstance().getCurrentUser();
		if (user != null) {
			showProfile(user);
		} else {
			nickname.setText("点击头像登录");
		}
		// NavigationRefreshTask runs 2200 ms after the view is created.
		getView().postDelayed(new NavigationRefreshTask(this), 2200);
	}

}
