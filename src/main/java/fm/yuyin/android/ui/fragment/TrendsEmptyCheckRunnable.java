/*
 * Ends the trends list's refresh state. If the adapter is null or holds no rows, it shows a status
 * text on the list's loading view; otherwise the rows stay as they are.
 */
package fm.yuyin.android.ui.fragment;

final class TrendsEmptyCheckRunnable implements Runnable
{

    TrendsEmptyCheckRunnable(TrendsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void run()
    {
        fragment.pullRefreshList.onRefreshComplete();
        if(fragment.articleAdapter == null || fragment.articleAdapter.getCount() <= 0)
        {
            fragment.pullRefreshList.getLoadingView().showStatus("\u6CA1\u6709\u5185\u5BB9");
            return;
        }
        // result is not used
        fragment.getHostActivity();
    }

    final TrendsFragment fragment;
}
