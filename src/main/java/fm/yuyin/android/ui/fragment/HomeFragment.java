package fm.yuyin.android.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import fm.yuyin.android.MainActivity;
import fm.yuyin.android.R;
import fm.yuyin.android.data.ApiClient;
import fm.yuyin.android.data.EventBus;
import fm.yuyin.android.data.Processor;

/**
 * 首页，推荐，最新，排行榜
 */
public class HomeFragment extends BaseTopFragment implements View.OnClickListener {
	View lastestTab;
	View recommendTab;
	View rankTab;
	TextView popText;
	View latestIndicator;
	View recommendIndicator;
	View rankIndicator;

	/**
	 * Keys 0, 1, 2 hold the latest, recommend and rank tabs; pages are created lazily and reused.
	 */
	SparseArray<BaseFragment> fragmentCache = new SparseArray<BaseFragment>(3);
	BaseFragment currentFragment;

	public static boolean popVisible = false;
	private int currentTabId = R.id.recommend;
	Processor dataListener;
	boolean detached = false;
	Handler handler = new FragmentSwitchHandler(this);

	/**
	 * fromNavigation true delays the switch by 50 ms through the handler; false commits the
	 * transaction at once.
	 */
	private void selectTab(boolean fromNavigation) {
		BaseFragment fragment = null;
		// 根据选择项展示内容
		switch (currentTabId) {
			case R.id.recommend:
				if (fragmentCache.get(1) == null) {
					fragment = new RecommendFragment();
                    fragmentCache.put(1, fragment);
				}
				lastestTab.setSelected(false);
				recommendTab.setSelected(true);
				rankTab.setSelected(false);

				latestIndicator.setVisibility(View.INVISIBLE);
				recommendIndicator.setVisibility(View.VISIBLE);
				rankIndicator.setVisibility(View.INVISIBLE);
                MobclickAgent.onEvent(getHostActivity(), "recommend");
				// A null from the cache sends showTab into its reset path.
				showTab(fragmentCache.get(1), fromNavigation);
				break;
			case R.id.lastest:
				if (fragmentCache.get(0) == null) {
					fragment = new NewFragment();
                    fragmentCache.put(0, fragment);
				} 
				lastestTab.setSelected(true);
				recommendTab.setSelected(false);
				rankTab.setSelected(false);

				latestIndicator.setVisibility(View.VISIBLE);
				recommendIndicator.setVisibility(View.INVISIBLE);
				rankIndicator.setVisibility(View.INVISIBLE);
				MobclickAgent.onEvent(getHostActivity(), "new");
				showTab(fragmentCache.get(0), fromNavigation);
				break;
			case R.id.rank:
				if (fragmentCache.get(2) == null) {
					fragment = new RankFragment();
                    fragmentCache.put(2, fragment);
				} 
				lastestTab.setSelected(false);
				recommendTab.setSelected(false);
				rankTab.setSelected(true);

				latestIndicator.setVisibility(View.INVISIBLE);
				recommendIndicator.setVisibility(View.INVISIBLE);
				rankIndicator.setVisibility(View.VISIBLE);
				MobclickAgent.onEvent(getHostActivity(), "rank");
				showTab(fragmentCache.get(2), fromNavigation);
				break;
		}

	}

	private void showTab(final BaseFragment fragment, boolean delayed) {
		int delayMillis = delayed ? 50 : 0;
		if (fragment == null) {
			// A missing target resets everything to the recommend tab; recursion ends because the
			// recommend case always caches a page first.
			fragmentCache.clear();
			currentTabId = R.id.recommend;
			// 目标fragment为空时，重置currentTabId为R.id.recommend
			selectTab(false); 
		}else {



				Message msg = handler.obtainMessage(0, fragment);
				// Only the latest requested tab switch survives; earlier pending ones are
				// cancelled.
				handler.removeMessages(0);
				if (delayMillis == 0) {
					currentFragment = fragment;
					final FragmentTransaction transaction = getFragmentManager().beginTransaction();
					fragment.setPosition(R.id.homecontainer);
					transaction.replace(R.id.homecontainer, fragment);	
					// Allowing state loss lets the switch proceed even after the state has been
					// saved.
					transaction.commitAllowingStateLoss();
				}else {
					handler.sendMessageDelayed(msg, delayMillis);
				}

		
		}
	}

	@Override
	public void onClick(View v) {
		// Tapping the active tab reloads it rather than switching; currentFragment must already be
		// set.
		if (v.getId() == currentTabId) {
			// 再次点击当前tab时刷新
			currentFragment.onLoad();
		}else {
			currentTabId = v.getId();
			// 选择其他时则重新加载
			selectTab(true);
		}
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflateLayout(R.layout.home, inflater, container);
	}

	@Override
	public void onAfterViews() {

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// This registers again instead of unregistering, so the listener stays on the bus after
		// the view is gone.
		EventBus.getInstance().register(15, dataListener);
	}
	@Override
	public void onDetach() {
		super.onDetach();

		try {
			// Failure here, for instance with no fragment manager, is ignored and leaves detached
			// false.
			getFragmentManager().beginTransaction().remove(currentFragment).commit();
			detached = true;
		} catch (Exception e2) {
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		lastestTab = view.findViewById(R.id.lastest);
		recommendTab = view.findViewById(R.id.recommend);
		rankTab = view.findViewById(R.id.rank);
		popText = (TextView) view.findViewById(R.id.pop);
		latestIndicator = view.findViewById(R.id.index1);
		recommendIndicator = view.findViewById(R.id.index2);
		rankIndicator = view.findViewById(R.id.index3);
		lastestTab.setOnClickListener(this);
		recommendTab.setOnClickListener(this);
		rankTab.setOnClickListener(this);
		popText.setOnClickListener(new HomeMenuListener(this));

		boolean loadIfNecessary = false;
		try {
			// Reads "from_navigation" from state; the "mCurrentIndex" written in
			// onSaveInstanceState is never read back here.
			loadIfNecessary = state != null ? state.getBoolean("from_navigation", false) : false;
			selectTab(loadIfNecessary);
		}catch (Exception e) {
			e.printStackTrace();
		}

		dataListener = new HomeDataCallback(this);
		EventBus.getInstance().register(15, dataListener);

		ApiClient.checkStatus(new NotificationCountHandler(this));
	}

	public final void refreshPop() {
		if (popVisible) {
			popText.setVisibility(View.VISIBLE);
		} else {
			popText.setVisibility(View.GONE);
		}
		final MainActivity activity = (MainActivity) getHostActivity();
		if (activity != null) {
			// navigation is refreshed so it can reflect the popVisible flag as well.
			activity.navigationFragment.refreshFeedBadge();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshPop();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("mCurrentIndex", currentTabId);
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
