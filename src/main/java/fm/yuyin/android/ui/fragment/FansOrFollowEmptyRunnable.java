/*
 * Shows the no-content status in the user list's loading view when a mode-1 fetch returns an error
 * code.
 */
package fm.yuyin.android.ui.fragment;

final class FansOrFollowEmptyRunnable implements Runnable {
    final FansOrFollowFetchCallback callback;

    FansOrFollowEmptyRunnable(FansOrFollowFetchCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.fragment.refreshList.getLoadingView().showStatus("没有内容");
    }
}
