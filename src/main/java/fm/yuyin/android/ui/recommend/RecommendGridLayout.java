/*
 * A pull-to-refresh grid of recommended articles. Once the content is inflated it fetches the
 * first page through ApiClient and registers itself as the NodeListener. Success posts an
 * AppendItemsTask to the grid, and failure posts a StopRefreshTask after 500 ms. The adapter,
 * refresh view and grid are package-visible so those tasks can change them.
 */
package fm.yuyin.android.ui.recommend;

import android.content.Context;
import android.view.View;
import android.widget.GridView;

import fm.yuyin.android.R;
import fm.yuyin.android.data.ApiClient;
import fm.yuyin.android.data.NodeListRequest;
import fm.yuyin.android.data.NodeListener;
import fm.yuyin.android.ui.widget.pulltoRefresh.PullToRefreshGridView;

import java.util.List;

public final class RecommendGridLayout extends RefreshGridLayout implements NodeListener {
	
	ArticleAdapter adapter;
	PullToRefreshGridView refreshView;
	GridView gridView;
	int page;

	public RecommendGridLayout(Context context) {
		super(context);
	}

	@Override
	public final void onError(int uid, int nodeId) {
		// The 500 ms delay lets the refresh indicator show briefly before it is dismissed after an
		// error.
		refreshView.postDelayed(new StopRefreshTask(this), 500);
	}

	@Override
	public final void onLoaded(int uid, int nodeId, List nodes) {
		gridView.post(new AppendItemsTask(this, uid, nodes));
	}
	
	@Override
	public final void onContentInflated(View view) {
		super.onContentInflated(view);
		refreshView = (PullToRefreshGridView)view.findViewById(R.id.pull_refresh_grid);
		// imageLoader is read here, so setImageLoader has to be called before inflateContent.
		refreshView.setScrollStateListener(imageLoader);
		// RefreshMode.BOTH lets the user pull from either end of the grid.
		refreshView.setMode(fm.yuyin.android.ui.widget.pulltoRefresh.RefreshMode.BOTH);
		refreshView.setShowIndicator(false);
		gridView = (GridView)refreshView.getRefreshableView();
		// The page counter resets on every inflation, and the first request always asks for page
		// 1.
		page = 1;
		ApiClient.loadList(new NodeListRequest(RecommendGridLayout.this, 4, 1, 30, null, null), true);
	}

}
