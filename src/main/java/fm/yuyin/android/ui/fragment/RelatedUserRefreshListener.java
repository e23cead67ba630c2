/*
 * Pull-to-refresh listener for RelatedUserFragment, in which pulling down does nothing.
 */
package fm.yuyin.android.ui.fragment;

import fm.yuyin.android.ui.widget.pulltoRefresh.PullToRefreshBase;
import fm.yuyin.android.ui.widget.pulltoRefresh.PullToRefreshListener;

final class RelatedUserRefreshListener implements PullToRefreshListener {
    RelatedUserFragment fragment;

    RelatedUserRefreshListener(RelatedUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The page is advanced before loading, and RelatedUserLoadedTask lowers it again if that
        // page comes back empty.
        ++fragment.page;
        fragment.loadUsers(fragment.page);
    }
}
