/*
 * Shows a pull-to-refresh grid of list items fetched page by page through ApiClient.loadList, with
 * this fragment as the NodeListener. The first view creation requests page 1 with caching allowed,
 * and later view creations reattach the existing feedAdapter. Load results and errors are posted
 * to the grid as NewFragmentLoadTask and NewFragmentEmptyTask, and loadedPage counts the pages
 * requested.
 */
package fm.yuyin.android.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import fm.yuyin.android.R;
import fm.yuyin.android.data.ApiClient;
import fm.yuyin.android.data.NodeListRequest;
import fm.yuyin.android.data.NodeListener;
import fm.yuyin.android.data.TrackFields;
import fm.yuyin.android.ui.widget.pulltoRefresh.PullToRefreshGridView;

import java.util.List;

public class NewFragment extends BaseFragment implements NodeListener {

	PullToRefreshGridView pullRefreshGrid;
	GridView gridView;

	RecommendArticleAdapter feedAdapter;

	int loadedPage;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflateLayout(R.layout.new_layout, inflater, container);
		root.setBackgroundColor(0xff141922);
		return root;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		pullRefreshGrid = (PullToRefreshGridView) view
				.findViewById(R.id.pull_refresh_grid);
		pullRefreshGrid.setScrollStateListener(imageFetcher);
		pullRefreshGrid.setMode(fm.yuyin.android.ui.widget.pulltoRefresh.RefreshMode.BOTH);
		pullRefreshGrid.setShowIndicator(false);
		pullRefreshGrid.setOnRefreshListener(new NewFragmentRefreshListener(
				this));
		gridView = pullRefreshGrid.getRefreshableView();
		// A null adapter means nothing has loaded yet. Otherwise the adapter from an earlier view
		// is attached to the new grid.
		if (feedAdapter == null) {
			loadedPage = 1;
			loadPage(1, true);
		} else {
			gridView.setAdapter(feedAdapter);
		}
	}

	final void loadPage(int page, boolean cachable) {
		// Asks for list type 4, the given page, 30 items per page and the fields in
		// TrackFields.FIELD_NAMES.
		NodeListRequest request = new NodeListRequest(this, 4, page, 30, null, TrackFields.FIELD_NAMES);
		ApiClient.loadList(request, cachable);
		}
	
	@Override
	public final void onLoaded(int loadedPage, int total, List nodes) {
		// Posting to gridView runs NewFragmentLoadTask on the UI thread with the callback's page
		// and nodes.
		gridView.post(new NewFragmentLoadTask(this, loadedPage, nodes));
	}

	@Override
	public final void onError(int error, int loadedPage) {
		// A failed pull-up steps the page back, so the next pull asks for the same page again.
		if (this.loadedPage > 1) {
			this.loadedPage--;
		}
		// The task receives the page from the callback, not the field, and runs after 500 ms.
		pullRefreshGrid.postDelayed(new NewFragmentEmptyTask(this, loadedPage), 500);
		}

	@Override
	public void onResume() {
		super.onResume();
		if (feedAdapter != null) {
			feedAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Ends any refresh indicator still running when the fragment pauses.
		pullRefreshGrid.onRefreshComplete();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		gridView.setAdapter(null);
	}

	@Override
	public final void onLoad() {
		super.onLoad();
		// Scrolls to the top only once the grid exists.
		if (gridView != null)
			gridView.setSelection(0);
	}

}
