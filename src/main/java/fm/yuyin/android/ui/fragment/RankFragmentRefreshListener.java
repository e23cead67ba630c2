/*
 * Pull-to-refresh handler for the rank fragment's list. Both directions only post, 200 ms later, a
 * runnable that ends the refresh animation.
 */
package fm.yuyin.android.ui.fragment;

import fm.yuyin.android.ui.widget.pulltoRefresh.PullToRefreshBase;
import fm.yuyin.android.ui.widget.pulltoRefresh.PullToRefreshListener;

final class RankFragmentRefreshListener implements PullToRefreshListener {
    final RankFragment fragment;

    RankFragmentRefreshListener(RankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase refreshView) {

        // No data is requested; the delay only keeps the indicator visible.
        fragment.refreshListView.postDelayed(new RankFragmentRefreshRunnable(this), 200);
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase refreshView) {

        fragment.refreshListView.postDelayed(new RankFragmentLoadMoreRunnable(this), 200);
    }
}
