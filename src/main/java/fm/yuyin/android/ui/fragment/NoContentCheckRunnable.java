/*
 * Ends the category list's refresh animation and, when the adapter is missing or has no rows,
 * shows the no-content status in the loading view.
 */
package fm.yuyin.android.ui.fragment;

final class NoContentCheckRunnable implements Runnable {
    final CategroyFragment fragment;

    NoContentCheckRunnable(CategroyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.refreshListView.onRefreshComplete();
        if (fragment.categoryAdapter != null && fragment.categoryAdapter.getCount() > 0) {
            fragment.getHostActivity();
        } else {
            fragment.refreshListView.getLoadingView().showStatus("没有内容");
        }
    }
}
