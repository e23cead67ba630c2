/*
 * Shows a list of recommended users in a pull-to-refresh list whose pulling is turned off, with a
 * button that leaves the page. onCreateView registers an observer on the shared event bus under id
 * 14 and onDestroyView unregisters it, so the two calls must stay paired. onViewCreated shows a
 * loading placeholder and requests suggestions only while no adapter exists, handing this fragment
 * to the callback.
 */
package fm.yuyin.android.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import fm.yuyin.android.MainActivity;
import fm.yuyin.android.R;
import fm.yuyin.android.data.ApiClient;
import fm.yuyin.android.data.EventBus;
import fm.yuyin.android.data.Processor;
import fm.yuyin.android.data.UserManager;
import fm.yuyin.android.ui.adapter.LoadingAdapter;
import fm.yuyin.android.ui.widget.pulltoRefresh.PullToRefreshListView;

/**
 * 推荐用户页面
 * 
 */
public class RecommendUserFragment extends BaseTopFragment implements
		View.OnClickListener {

	PullToRefreshListView pullRefreshList;
	ListView listView;
	RecommendUserAdapter adapter;
	Button button;
	Processor dataObserver;

	/**
	 * Asks the host activity to go back and always reports the back step as handled.
	 */
	@Override
	public final boolean popFragment() {
		((MainActivity) getHostActivity()).goBack();
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn:
			popFragment();
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View root = inflateLayout(R.layout.recommend_user, inflater, container);
		dataObserver = new RecommendUserListener(this);
		EventBus.getInstance().register(14, dataObserver);
		return root;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getInstance().unregister(dataObserver);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		pullRefreshList = (PullToRefreshListView) view
				.findViewById(R.id.pull_refresh_list);
		button = (Button) view.findViewById(R.id.btn);
		button.setOnClickListener(this);
		pullRefreshList.setMode(fm.yuyin.android.ui.widget.pulltoRefresh.RefreshMode.DISABLED);
		listView = (ListView) pullRefreshList.getRefreshableView();

		// A set adapter survives a rebuilt view and is simply reattached, so the request runs only
		// while the adapter is still null.
		if (adapter == null) {
			listView.setAdapter(new LoadingAdapter());
			ApiClient.getSuggestions(new RecommendUserCallback(this));
		} else {
			listView.setAdapter(adapter);
		}
		// 自动登录
		UserManager.getInstance().autoLogin();

	}

}
