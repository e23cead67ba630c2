/*
 * Pull-to-refresh handler for the user list. Pulling down loads page 1 and resets the counter, and
 * pulling up increments the counter and loads that page.
 */
package fm.yuyin.android.ui.fragment;

import fm.yuyin.android.ui.widget.pulltoRefresh.PullToRefreshBase;
import fm.yuyin.android.ui.widget.pulltoRefresh.PullToRefreshListener;

final class FansOrFollowRefreshListener implements PullToRefreshListener {
    final FansOrFollowFragment fragment;

    FansOrFollowRefreshListener(FansOrFollowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase refreshView) {
        int page = 1;
        fragment.loadPage(page);
        fragment.page = page;
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // From page 2 this loads and stores page 3.
        fragment.loadPage(++fragment.page);
    }
}
