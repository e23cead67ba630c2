package fm.yuyin.android.ui.fragment;

/**
 * Stops loading and shows the no-comments text.
 */
final class CommentNoResultRunnable implements Runnable {
    final CommentFetchCallback callback;

    CommentNoResultRunnable(CommentFetchCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.fragment.refreshList.p();
        callback.fragment.refreshList.a().a("暂时没有收到评论");
    }
}
