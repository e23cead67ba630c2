/*
 * Pull-to-refresh listener for the user search list. Pulling down does nothing, while pulling up
 * requests the next page for the current keyword.
 */
package fm.yuyin.android.ui.fragment;

import fm.yuyin.android.ui.widget.pulltoRefresh.PullToRefreshBase;
import fm.yuyin.android.ui.widget.pulltoRefresh.PullToRefreshListener;

final class FriendsRefreshListener implements PullToRefreshListener {
    final FriendsFragment fragment;

    FriendsRefreshListener(FriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase refreshView) {
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase refreshView) {
        FriendsFragment friendsFragment = this.fragment;
        // Incremented before the request so searchUsers gets the next page; FriendsPageApplier
        // steps it back if that page is empty.
        friendsFragment.searchOffset++;
        this.fragment.searchUsers(this.fragment.searchOffset, this.fragment.keyword);
    }
}
