package fm.yuyin.android.ui.fragment;

import fm.yuyin.android.ui.widget.pulltoRefresh.PullToRefreshBase;

/**
 * Neither direction fetches data; after 200 ms each one only stops the refresh indicator.
 */
final class RankFragmentRefreshListener implements fm.yuyin.android.ui.widget.pulltoRefresh.i {
    final RankFragment fragment;

    RankFragmentRefreshListener(RankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(PullToRefreshBase refreshView) {

        fragment.refreshListView.postDelayed(new RankFragmentRefreshRunnable(this), 200);
    }

    @Override
    public final void b(PullToRefreshBase refreshView) {

        fragment.refreshListView.postDelayed(new RankFragmentLoadMoreRunnable(this), 200);
    }
}
