/*
 * Runs on the UI thread to put a fetched page into the user list. Mode 1 clears earlier rows first
 * and other modes append; then the spinner stops and the adapter redraws.
 */
package fm.yuyin.android.ui.fragment;

import java.util.List;

final class FansOrFollowUpdater implements Runnable {
    private final int mode;
    final FansOrFollowFetchCallback callback;
    private final List items;

    FansOrFollowUpdater(FansOrFollowFetchCallback callback, int mode, List items) {
        this.callback = callback;
        this.mode = mode;
        this.items = items;
    }

    @Override
    public final void run() {
        if (mode == 1)
            callback.fragment.userAdapter.getItems().clear();

        callback.fragment.refreshList.onRefreshComplete();
        callback.fragment.userAdapter.addItems(items);
        callback.fragment.userAdapter.notifyDataSetChanged();
    }
}
