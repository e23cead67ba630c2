/*
 * Posted 200 ms after a pull-up gesture; it only ends the refresh animation, with no data request.
 */
package fm.yuyin.android.ui.fragment;

final class RankUserPullUpRunnable implements Runnable {
    final RankUserRefreshListener outer;

    RankUserPullUpRunnable(RankUserRefreshListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        this.outer.fragment.refreshListView.onRefreshComplete();
    }
}
