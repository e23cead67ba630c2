/*
 * Pull-down resets pageNo and loads from 0, which UpdateTopitListRunnable treats as clearing the
 * grid first. Pull-up passes the adapter's current row count instead; for example, 20 rows shown
 * calls loadPage(20).
 */
package fm.yuyin.android.ui.fragment;

import fm.yuyin.android.ui.widget.pulltoRefresh.PullToRefreshBase;
import fm.yuyin.android.ui.widget.pulltoRefresh.PullToRefreshListener;

final class TopitRefreshListener implements PullToRefreshListener
{
    TopitRefreshListener(TopitImageFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase pulltorefreshbase)
    {
        fragment.pageNo = 0;
        fragment.loadPage(0);
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase pulltorefreshbase)
    {
        fragment.loadPage(fragment.imageAdapter.getCount());
    }

    final TopitImageFragment fragment;
}
