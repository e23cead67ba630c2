/*
 * Ends the work list's pull-to-refresh state. When the list has no adapter or zero rows, it shows
 * a "no content" status on the refresh list's loading view.
 */
package fm.yuyin.android.ui.fragment;

final class WorkBigListEmptyRunnable implements Runnable {

    WorkBigListEmptyRunnable(WorkBigListFragment workListFragment)
    {
        this.workListFragment = workListFragment;
    }

    @Override
    public final void run()
    {
        workListFragment.refreshList.onRefreshComplete();
        // A non-empty list only reaches getHostActivity, so its rows stay as they are.
        if (workListFragment.adapter != null && workListFragment.adapter.getCount() > 0)
        {
            workListFragment.getHostActivity();
        } else
        {
            workListFragment.refreshList.getLoadingView().showStatus("没有内容");
        }
    }

    final WorkBigListFragment workListFragment;
}
