/*
 * Shows the recommendation feed in a pull-to-refresh list, with a header view sized from the
 * screen width. loadPage requests a list page and, for page 1, also reloads the header.
 * NodeListener results and errors arrive here and are handed to runnables posted to the UI thread,
 * with errors delayed by 500 ms. The header instance outlives each view, so every view teardown
 * removes it from the list.
 */
package fm.yuyin.android.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import fm.yuyin.android.R;
import fm.yuyin.android.data.ApiClient;
import fm.yuyin.android.data.NodeListRequest;
import fm.yuyin.android.data.NodeListener;
import fm.yuyin.android.ui.cells.CellHeaderRecommend;
import fm.yuyin.android.ui.widget.pulltoRefresh.PullToRefreshListView;

import java.util.List;

public class RecommendFragment extends BaseFragment implements
		NodeListener {
	PullToRefreshListView refreshListView;
	ListView listView;
	RecommendAdapter adapter;
	/**
	 * The page is reset to 1 whenever the first page is loaded for a new adapter.
	 */
	int page = 1;
	CellHeaderRecommend headerView;

	public RecommendFragment() {
		super();
	}

	@Override
	public final void onError(int code, int page) {
		// postDelayed uses milliseconds, so the empty-state runnable runs half a second after an
		// error.
		refreshListView.postDelayed(new RecommendEmptyRunnable(this), 500);
	}

	@Override
	public final void onLoaded(int page, int count, List itemList) {
		// Posting moves the result to the UI thread together with the page it belongs to.
		listView.post(new RecommendDataRunnable(this,page, itemList));

	}

	final void loadPage(int pageNum, boolean force) {
		// The force flag is passed to both the list request and the header reload.
		ApiClient.loadList(new NodeListRequest(this, 5, pageNum, 30, null, null), force);
		// the header is reloaded together with the first page
		if (pageNum == 1) {
			headerView.loadData(force);
		}
	}

	
	@Override
	public final void onAfterViews() {

	}

	@Override
	public final void onLoad() {
		super.onLoad();
		listView.setSelection(0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflateLayout(R.layout.pullrefreshlist,
				inflater, container);

		// The header is inflated only once and reused across view recreations. It has no parent
		// passed, so it must be removed from the old list in onDestroyView.
		if (headerView == null) {
			headerView = (CellHeaderRecommend) inflater.inflate(
					R.layout.header_recommend, null);
		}

		// An ARGB value with full alpha, so the dark background is fully opaque.
		rootView.setBackgroundColor(0xFF141922);
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (listView != null) {
			// The reused header must leave the old list before onViewCreated adds it to a new one,
			// because a view can have only one parent.
			listView.removeHeaderView(headerView);
			listView.setAdapter(null);
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Any exception here, such as a null listView when no view was ever created, is only
		// logged.
		try {
			listView.removeHeaderView(headerView);
			listView.setAdapter(null);
			headerView.preloadImages();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		// Ends any refresh still in progress when the page is left.
		refreshListView.onRefreshComplete();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The header is force-reloaded on every resume, not just on the first page load.
		headerView.loadData(true);
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	

	@Override
	public void onViewCreated(View v, Bundle si) {
		super.onViewCreated(v, si);
		refreshListView = (PullToRefreshListView) v
				.findViewById(R.id.pull_refresh_list);
		refreshListView.setMode(fm.yuyin.android.ui.widget.pulltoRefresh.RefreshMode.BOTH);
		refreshListView.setShowIndicator(false);
		refreshListView.setOnRefreshListener(new RecommendRefreshListener(this));
		refreshListView.setScrollStateListener(imageFetcher);
		listView = (ListView) refreshListView.getRefreshableView();
		headerView.setImageLoader(imageFetcher);
		// The header is four fifths of the screen width tall. On a 1080 px wide screen that is 864
		// px.
		int theHeight = (getResources().getDisplayMetrics().widthPixels * 4) / 5;
		AbsListView.LayoutParams params2 = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, theHeight);
		headerView.setLayoutParams(params2);
		listView.addHeaderView(headerView);
		// Without an adapter, page 1 is force-loaded. Otherwise the existing adapter is reattached
		// under the new header.
		if (adapter == null) {
			page = 1;
			loadPage(1, true);
		} else // returning from saved state
			listView.setAdapter(adapter);

	}
	
	

}
