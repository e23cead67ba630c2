/*
 * Posted 200 ms after a failed private-message request. It stops the refresh spinner and sets the
 * loading view's status to an empty string.
 */
package fm.yuyin.android.ui.fragment;

final class EmptyMessagesRunnable implements Runnable {
    final PrivateMessagesCallback callback;

    EmptyMessagesRunnable(PrivateMessagesCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.fragment.refreshListView.onRefreshComplete();
        callback.fragment.refreshListView.getLoadingView().showStatus("");
    }
}
