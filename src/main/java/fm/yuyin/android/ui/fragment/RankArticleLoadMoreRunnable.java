/*
 * Run 200 ms after a pull-up gesture; it only ends the refresh animation and loads nothing.
 */
package fm.yuyin.android.ui.fragment;

final class RankArticleLoadMoreRunnable implements Runnable {
    final RankArticleRefreshListener listener;

    RankArticleLoadMoreRunnable(RankArticleRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.fragment.refreshListView.onRefreshComplete();
    }
}
