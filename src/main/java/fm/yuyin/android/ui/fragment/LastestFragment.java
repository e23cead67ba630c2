package fm.yuyin.android.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fm.yuyin.android.R;
import fm.yuyin.android.data.ApiClient;
import fm.yuyin.android.data.NodeListRequest;
import fm.yuyin.android.data.NodeListener;
import fm.yuyin.android.data.TrackFields;
import fm.yuyin.android.ui.widget.StaggeredGridView;
import fm.yuyin.android.ui.widget.pulltoRefresh.PullToRefreshStaggeredGridView;
import fm.yuyin.android.ui.widget.pulltoRefresh.RefreshMode;

import java.util.List;

/**
 * 最新页面
 */
public class LastestFragment extends BaseFragment implements NodeListener {
    WaterfallAdapter adapter;
    StaggeredGridView gridView;
    PullToRefreshStaggeredGridView refreshView;
    boolean loading = false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateLayout(R.layout.lastest, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        refreshView = (PullToRefreshStaggeredGridView) view.findViewById(R.id.staggeredGridView1);
        refreshView.setMode(RefreshMode.BOTH);
        refreshView.setOnRefreshListener(new LastestRefreshListener(this));
        gridView = (StaggeredGridView) refreshView.getRefreshableView();
        // One request for the first page; this fragment receives the result in onLoaded or
        // onError.
        ApiClient.loadList(new NodeListRequest(this, 5, 1, 100, null, TrackFields.FIELD_NAMES), true);

    }

    @Override
    public final void onLoaded(final int channel, final int page, final List nodes) {
        // The load may finish after detach; without a host there is nothing to update.
        if (getHostActivity() != null) {
        	getHostActivity().runOnUiThread(new LastestListUpdater(this, nodes));
        	// Posted to the grid so it runs after the grid has been laid out.
        	gridView.post(new LastestSizeLogger(this, nodes));
		}
  

    }

    @Override
    public final void onError(int channel, int code) {

    }
}
