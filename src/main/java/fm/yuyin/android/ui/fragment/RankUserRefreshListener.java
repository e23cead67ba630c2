/*
 * Pull-to-refresh listener for the friend rank list that requests no data on either gesture. Each
 * direction only schedules its own runnable, 200 ms later, to close the refresh indicator.
 */
package fm.yuyin.android.ui.fragment;

import fm.yuyin.android.ui.widget.pulltoRefresh.PullToRefreshBase;
import fm.yuyin.android.ui.widget.pulltoRefresh.PullToRefreshListener;

final class RankUserRefreshListener implements PullToRefreshListener {
    final RankUserFragment fragment;

    RankUserRefreshListener(RankUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override // fm.yuyin.android.ui.widget.pulltoRefresh.PullToRefreshListener
    public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
        // View.postDelayed runs the runnable on the UI thread once the delay has passed.
        this.fragment.refreshListView.postDelayed(new RankUserPullDownRunnable(this), 200L);
    }

    @Override // fm.yuyin.android.ui.widget.pulltoRefresh.PullToRefreshListener
    public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
        this.fragment.refreshListView.postDelayed(new RankUserPullUpRunnable(this), 200L);
    }
}
