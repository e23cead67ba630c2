/*
 * Pull-to-refresh listener for the related tag grid in which only pull-up acts. It increments the
 * fragment's page counter and loads that page, and RelatedTagDataRunnable steps the counter back
 * if the page comes back empty.
 */
package fm.yuyin.android.ui.fragment;

import fm.yuyin.android.ui.widget.pulltoRefresh.PullToRefreshBase;
import fm.yuyin.android.ui.widget.pulltoRefresh.PullToRefreshListener;

final class RelatedTagRefreshListener implements PullToRefreshListener {
    final RelatedTagFragment fragment;

    RelatedTagRefreshListener(RelatedTagFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase refreshView) {
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase refreshView) {
        this.fragment.loadTags(++this.fragment.page);
    }
}
