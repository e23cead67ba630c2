/*
 * Runs when a rank load returned nothing usable: it ends the refresh animation and shows a
 * no-content status on the loading view.
 */
package fm.yuyin.android.ui.fragment;

final class RankUserEmptyRunnable implements Runnable {
    final RankUserLoadCallback outer;

    RankUserEmptyRunnable(RankUserLoadCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        this.outer.fragment.refreshListView.onRefreshComplete();
        this.outer.fragment.refreshListView.getLoadingView().showStatus("没有内容");
    }
}
