/*
 * Ends the comment list's refresh animation and clears the loading view's status text; this runs
 * when a fetch returns an error code.
 */
package fm.yuyin.android.ui.fragment;

final class CommentStopLoadingRunnable implements Runnable {
    final CommentFetchCallback callback;

    CommentStopLoadingRunnable(CommentFetchCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.fragment.refreshList.onRefreshComplete();
        callback.fragment.refreshList.getLoadingView().showStatus("");
    }
}
