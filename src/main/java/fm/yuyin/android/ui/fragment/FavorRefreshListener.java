/*
 * Pull-to-refresh handler for favorites. Pulling down reloads page 1 and resets the counter, and
 * pulling up pre-increments the counter and loads that page.
 */
package fm.yuyin.android.ui.fragment;

import fm.yuyin.android.ui.widget.pulltoRefresh.PullToRefreshBase;
import fm.yuyin.android.ui.widget.pulltoRefresh.PullToRefreshListener;

final class FavorRefreshListener implements PullToRefreshListener {
    final FavorFragment fragment;

    FavorRefreshListener(FavorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase refreshView) {
        int page = 1;
        fragment.loadFavorites(page);
        fragment.page = page;
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // From page 1 this loads page 2 and leaves the counter at 2.
        fragment.loadFavorites(++fragment.page);
    }
}
