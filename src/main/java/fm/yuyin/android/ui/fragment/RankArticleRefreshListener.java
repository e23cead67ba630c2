/*
 * Pull-to-refresh handler for the rank-article list. Both directions only post, 200 ms later, a
 * runnable that ends the refresh animation; no request is made here.
 */
package fm.yuyin.android.ui.fragment;

import fm.yuyin.android.ui.widget.pulltoRefresh.PullToRefreshBase;
import fm.yuyin.android.ui.widget.pulltoRefresh.PullToRefreshListener;

final class RankArticleRefreshListener implements PullToRefreshListener {
    final RankArticleFragment fragment;

    RankArticleRefreshListener(RankArticleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase refreshView) {

        // The delay keeps the refresh indicator visible briefly before it is dismissed.
        fragment.refreshListView.postDelayed(new RankArticleRefreshRunnable(this), 200);
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase refreshView) {

        fragment.refreshListView.postDelayed(new RankArticleLoadMoreRunnable(this), 200);
    }
}
