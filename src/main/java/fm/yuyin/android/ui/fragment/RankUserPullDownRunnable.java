/*
 * Posted 200 ms after a pull-down gesture; it only ends the refresh animation on the rank list.
 */
package fm.yuyin.android.ui.fragment;

final class RankUserPullDownRunnable implements Runnable {
    final RankUserRefreshListener outer;

    RankUserPullDownRunnable(RankUserRefreshListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        this.outer.fragment.refreshListView.onRefreshComplete();
    }
}
