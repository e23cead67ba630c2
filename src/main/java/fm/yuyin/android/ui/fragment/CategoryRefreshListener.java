/*
 * Pull-to-refresh handler for the category list that keeps the fragment's page counter in step
 * with the page it asks to load.
 */
package fm.yuyin.android.ui.fragment;

import fm.yuyin.android.ui.widget.pulltoRefresh.PullToRefreshBase;
import fm.yuyin.android.ui.widget.pulltoRefresh.PullToRefreshListener;

final class CategoryRefreshListener implements PullToRefreshListener {
    final CategroyFragment fragment;

    CategoryRefreshListener(CategroyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase refreshView) {
        fragment.page = 1;
        fragment.loadCategoryPage(fragment.page);
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Pre-increment: from page 1 this requests page 2 and stores 2.
        fragment.loadCategoryPage(++fragment.page);
    }
}
