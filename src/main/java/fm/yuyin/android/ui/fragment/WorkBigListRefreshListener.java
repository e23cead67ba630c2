/*
 * Pull-to-refresh listener for the work list. Pulling down reloads page 1 and resets the page
 * counter; pulling up increments the fragment's page field and loads that page.
 */
package fm.yuyin.android.ui.fragment;

import fm.yuyin.android.ui.widget.pulltoRefresh.PullToRefreshBase;
import fm.yuyin.android.ui.widget.pulltoRefresh.PullToRefreshListener;

final class WorkBigListRefreshListener implements PullToRefreshListener {

    WorkBigListRefreshListener(WorkBigListFragment workListFragment)
    {
        this.workListFragment = workListFragment;
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase refreshView)
    {
        // The pre-increment stores the new page on the fragment before loading; for example, page
        // 3 becomes 4 and page 4 is requested.
        int curPage = ++workListFragment.page;
        int requestType = workListFragment.requestType;
        String requestName = workListFragment.requestName;
        workListFragment.loadPage(curPage);
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase refreshView)
    {
        int requestType = workListFragment.requestType;
        String requestName = workListFragment.requestName;
        workListFragment.loadPage(1);
        // page is reset only after loadPage(1) has been called.
        workListFragment.page = 1;
    }

    final WorkBigListFragment workListFragment;
}
