/*
 * Pull-down loads page 1 and sets the fragment's pageIndex back to 1. Pull-up increments pageIndex
 * before loading, so after a refresh the next pull-ups request page 2, then page 3. Both paths
 * pass false as the second argument.
 */
package fm.yuyin.android.ui.fragment;

import fm.yuyin.android.ui.widget.pulltoRefresh.PullToRefreshBase;
import fm.yuyin.android.ui.widget.pulltoRefresh.PullToRefreshListener;

final class TrendsRefreshListener
    implements PullToRefreshListener
{
    TrendsRefreshListener(TrendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase){
        fragment.loadArticles(1, false);
        fragment.pageIndex = 1;
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
        TrendsFragment trendsFragment = fragment;
        fragment.pageIndex = 1 + fragment.pageIndex;
        trendsFragment.loadArticles(trendsFragment.pageIndex, false);
    }

    final TrendsFragment fragment;
}
