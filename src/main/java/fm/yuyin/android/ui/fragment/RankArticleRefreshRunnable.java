/*
 * Run 200 ms after a pull-down gesture; it only ends the refresh animation.
 */
package fm.yuyin.android.ui.fragment;

final class RankArticleRefreshRunnable implements Runnable {
    final RankArticleRefreshListener listener;

    RankArticleRefreshRunnable(RankArticleRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.fragment.refreshListView.onRefreshComplete();
    }
}
