/*
 * After a failed comment fetch, ends the refresh animation and shows a fixed no-comments status in
 * the loading view.
 */
package fm.yuyin.android.ui.fragment;

final class CommentNoResultRunnable implements Runnable {
    final CommentFetchCallback callback;

    CommentNoResultRunnable(CommentFetchCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.fragment.refreshList.onRefreshComplete();
        callback.fragment.refreshList.getLoadingView().showStatus("暂时没有收到评论");
    }
}
