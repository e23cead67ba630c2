/*
 * Pull-to-refresh listener for the work list: pulling down does nothing, and pulling up increments
 * the fragment's page and loads it.
 */
package fm.yuyin.android.ui.fragment;

import fm.yuyin.android.ui.widget.pulltoRefresh.PullToRefreshBase;
import fm.yuyin.android.ui.widget.pulltoRefresh.PullToRefreshListener;

final class WorkListRefreshListener implements PullToRefreshListener {
    final WorkListFragment fragment;

    WorkListRefreshListener(WorkListFragment workListFragment){
        this.fragment = workListFragment;
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase refreshView) {
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The page is raised before the load; WorkListUpdater lowers it again when that page comes
        // back empty.
        fragment.page++;
        fragment.loadPage(fragment.page);
    }

}
