/*
 * Runs on the UI thread to tell the user list's adapter that its data changed, and skips this when
 * the adapter has not been created.
 */
package fm.yuyin.android.ui.fragment;

final class FansOrFollowRefreshRunnable implements Runnable {
    final FansOrFollowDataListener listener;

    FansOrFollowRefreshRunnable(FansOrFollowDataListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        if (listener.fragment.userAdapter != null) {
            listener.fragment.userAdapter.notifyDataSetChanged();
        }
    }
}
