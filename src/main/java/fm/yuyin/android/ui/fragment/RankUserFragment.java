/*
 * Shows the member ranking in a pull-to-refresh list. Each view creation registers a
 * RankUserListener on EventBus id 14, and onDestroyView unregisters it. The first view creation
 * also makes the adapter and requests the type 3 top list through RankUserLoadCallback. Later view
 * creations reattach the adapter. Tapping a row does nothing.
 */
package fm.yuyin.android.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import fm.yuyin.android.R;
import fm.yuyin.android.data.ApiClient;
import fm.yuyin.android.data.EventBus;
import fm.yuyin.android.data.Processor;
import fm.yuyin.android.ui.widget.pulltoRefresh.PullToRefreshListView;

public class RankUserFragment extends BaseFragment implements
		AdapterView.OnItemClickListener {
	ListView listView;
	RankUserAdapter userAdapter;
	PullToRefreshListView refreshListView;
	Processor userListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View aV = inflateLayout(R.layout.rank_user, inflater, container);
		// The listener is created and registered in onCreateView and removed in onDestroyView, so
		// only one is registered per live view.
		userListener = new RankUserListener(this);
		EventBus.getInstance().register(
				14, userListener);
		return aV;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getInstance().unregister(userListener);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View aV, int position,
			long id) {
		

	}

	@Override
	public void onViewCreated(View v, Bundle si) {
		super.onViewCreated(v, si);
		refreshListView = (PullToRefreshListView) v
				.findViewById(R.id.pull_refresh_list);
		refreshListView.setMode(fm.yuyin.android.ui.widget.pulltoRefresh.RefreshMode.BOTH);
		refreshListView.setShowIndicator(false);
		refreshListView.setScrollStateListener(imageFetcher);
		listView = (ListView) refreshListView.getRefreshableView();
		listView.setOnItemClickListener(this);
		refreshListView.setOnRefreshListener(new RankUserRefreshListener(this));
		if (userAdapter == null) {
			userAdapter = new RankUserAdapter(this);
			// Type 3 matches the member entry in RankFragment. The request is sent only when the
			// adapter is first created.
			ApiClient.getTopListByType(3, new RankUserLoadCallback(this));
		}
		listView.setAdapter(userAdapter);
	}

}
