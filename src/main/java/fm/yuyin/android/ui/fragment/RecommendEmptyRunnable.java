/*
 * Ends the refresh animation after a load that returned no articles, and shows the no-content
 * status only when the list has no rows.
 */
package fm.yuyin.android.ui.fragment;

final class RecommendEmptyRunnable implements Runnable {
    final RecommendFragment fragment;

    RecommendEmptyRunnable(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.refreshListView.onRefreshComplete();
        if (this.fragment.adapter == null || this.fragment.adapter.getCount() <= 0) {
            this.fragment.refreshListView.getLoadingView().showStatus("没有内容");
        } else {
            this.fragment.getHostActivity();
        }
    }
}
