/*
 * Run 200 ms after a pull-down gesture on the rank list; it only ends the refresh animation.
 */
package fm.yuyin.android.ui.fragment;

final class RankFragmentRefreshRunnable implements Runnable {
    final RankFragmentRefreshListener listener;

    RankFragmentRefreshRunnable(RankFragmentRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.fragment.refreshListView.onRefreshComplete();
    }
}
