/*
 * Posted 200 ms after a private-message reply that is null or has a non-zero "err".
 * PrivateMessagesUpdateTask shows the same status when a successful page is empty.
 */
package fm.yuyin.android.ui.fragment;

final class NoMessagesRunnable implements Runnable {
    final PrivateMessagesCallback callback;

    NoMessagesRunnable(PrivateMessagesCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        // 停止加载
        callback.fragment.refreshListView.onRefreshComplete();
        // 告诉没有更多内容
        callback.fragment.refreshListView.getLoadingView().showStatus("暂时没有收到私信");
    }
}
