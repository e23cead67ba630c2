/*
 * Posted 200 ms after a rank-article reply that is null, has a non-zero "err", or has no or empty
 * "nodes". It ends the refresh spinner and shows the no-content status.
 */
package fm.yuyin.android.ui.fragment;

final class NoContentRunnable implements Runnable {
    final RankArticleCallback callback;

    NoContentRunnable(RankArticleCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.fragment.refreshListView.onRefreshComplete();
        callback.fragment.refreshListView.getLoadingView().showStatus("没有内容");
    }
}
