/*
 * Shows a no-results status on the friends pull-to-refresh loading view when the search adapter is
 * missing or empty, then ends the refresh state.
 */
package fm.yuyin.android.ui.fragment;

final class FriendsEmptyHint implements Runnable {
    final FriendsFragment fragment;

    FriendsEmptyHint(FriendsFragment fragment) {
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
