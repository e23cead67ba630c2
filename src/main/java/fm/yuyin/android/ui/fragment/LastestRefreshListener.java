/*
 * Pull-to-refresh listener that loads nothing in either direction: pulling up or down ends the
 * refresh state at once, so the spinner does not stay shown.
 */
package fm.yuyin.android.ui.fragment;

import fm.yuyin.android.ui.widget.pulltoRefresh.PullToRefreshBase;
import fm.yuyin.android.ui.widget.pulltoRefresh.PullToRefreshListener;

final class LastestRefreshListener implements PullToRefreshListener {
    final LastestFragment fragment;

    LastestRefreshListener(LastestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase refreshView) {
        refreshView.onRefreshComplete();
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase refreshView) {
        refreshView.onRefreshComplete();
    }
}
