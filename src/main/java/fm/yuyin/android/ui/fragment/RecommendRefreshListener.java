/*
 * Drives paging for RecommendFragment. Pull-down reloads page 1, resets the counter and requests
 * the counts handled by HomeCountCallback. Pull-up increments the counter before loading that
 * page.
 */
package fm.yuyin.android.ui.fragment;

import fm.yuyin.android.data.ApiClient;
import fm.yuyin.android.ui.widget.pulltoRefresh.PullToRefreshBase;
import fm.yuyin.android.ui.widget.pulltoRefresh.PullToRefreshListener;

final class RecommendRefreshListener implements PullToRefreshListener {
    final RecommendFragment fragment;

    RecommendRefreshListener(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase refreshView) {
        this.fragment.loadPage(1, false);
        this.fragment.page = 1;
        ApiClient.checkStatus(new HomeCountCallback(this));
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase refreshView) {
        RecommendFragment recommendFragment = this.fragment;
        RecommendFragment recommendFragment2 = this.fragment;
        // The page field is advanced before the request, so going from 3 to 4 already reads 4
        // while page 4 loads.
        int i = recommendFragment2.page + 1;
        recommendFragment2.page = i;
        recommendFragment.loadPage(i, false);
    }
}
