/*
 * Posted 200 ms after a failed rank-article HTTP request. It ends the refresh spinner and shows
 * the same no-content status as NoContentRunnable.
 */
package fm.yuyin.android.ui.fragment;

final class NoContentToastRunnable implements Runnable {
    final RankArticleCallback callback;

    NoContentToastRunnable(RankArticleCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.fragment.refreshListView.onRefreshComplete();
        callback.fragment.refreshListView.getLoadingView().showStatus("没有内容");
    }
}
