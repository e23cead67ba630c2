/*
 * Performs the same steps as FriendsEmptyHint: it marks no results when the search adapter is
 * absent or has zero rows, then completes the refresh.
 */
package fm.yuyin.android.ui.fragment;

final class FriendsEmptyHintRetry implements Runnable {
    final FriendsFragment fragment;

    FriendsEmptyHintRetry(FriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (this.fragment.searchAdapter == null || this.fragment.searchAdapter.getCount() == 0) {
            this.fragment.friendsPullRefresh.getLoadingView().showStatus("没有结果");
        }
        this.fragment.friendsPullRefresh.onRefreshComplete();
    }
}
