/*
 * Ends the user list's pull-to-refresh animation; it is posted after a fetch returns an error code
 * or fails.
 */
package fm.yuyin.android.ui.fragment;

final class FansOrFollowStopLoadingRunnable implements Runnable {
    final FansOrFollowFetchCallback callback;

    FansOrFollowStopLoadingRunnable(FansOrFollowFetchCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.fragment.refreshList.onRefreshComplete();
    }
}
