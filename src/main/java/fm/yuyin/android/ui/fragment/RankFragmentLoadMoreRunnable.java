/*
 * Run 200 ms after a pull-up gesture on the rank list; it only ends the refresh animation.
 */
package fm.yuyin.android.ui.fragment;

final class RankFragmentLoadMoreRunnable implements Runnable {
    final RankFragmentRefreshListener listener;

    RankFragmentLoadMoreRunnable(RankFragmentRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.fragment.refreshListView.onRefreshComplete();
    }
}
