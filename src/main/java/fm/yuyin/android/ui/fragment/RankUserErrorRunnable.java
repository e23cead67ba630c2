/*
 * Runs after a failed rank request: it ends the refresh animation and shows the same no-content
 * status as the empty case.
 */
package fm.yuyin.android.ui.fragment;

final class RankUserErrorRunnable implements Runnable {
    final RankUserLoadCallback outer;

    RankUserErrorRunnable(RankUserLoadCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        this.outer.fragment.refreshListView.onRefreshComplete();
        this.outer.fragment.refreshListView.getLoadingView().showStatus("没有内容");
    }
}
