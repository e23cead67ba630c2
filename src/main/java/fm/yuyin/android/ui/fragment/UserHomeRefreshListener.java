/*
 * Pull-to-refresh listener for UserHomeFragment where only pull-up does anything. It increments
 * the current tab's own page counter (tab 1, 2 or 3) before loading. For example, tab 2 at page 1
 * loads page 2 next. Any other tab value loads nothing.
 */
package fm.yuyin.android.ui.fragment;

import fm.yuyin.android.ui.widget.pulltoRefresh.PullToRefreshBase;
import fm.yuyin.android.ui.widget.pulltoRefresh.PullToRefreshListener;

final class UserHomeRefreshListener
    implements PullToRefreshListener
{
    UserHomeRefreshListener(UserHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
        switch (fragment.currentTab) {
        case 1:
            fragment.tab1Page++;
            fragment.loadArticles(fragment.tab1Page);
            break;
        case 2:
            fragment.tab2Page++;
            fragment.loadArticles(fragment.tab2Page);
            break;
        case 3:
            fragment.tab3Page++;
            fragment.loadArticles(fragment.tab3Page);
            break;
        }
    }

    final UserHomeFragment fragment;
}
