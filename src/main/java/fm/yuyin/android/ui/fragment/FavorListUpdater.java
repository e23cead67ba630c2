/*
 * Applies one loaded page to the Favor list. It first ends the refresh state, then either builds a
 * FavorAdapter around the items and attaches it, or appends them to the existing adapter and
 * notifies the view.
 */
package fm.yuyin.android.ui.fragment;

import java.util.List;

final class FavorListUpdater implements Runnable {
    final FavorFragment fragment;
    /**
     * A value of 1 makes the page replace the current rows, by clearing the existing list before
     * the append.
     */
    private final int clearFirst;
    private final List items;

    FavorListUpdater(FavorFragment fragment, int clearFirst, List items) {
        this.fragment = fragment;
        this.clearFirst = clearFirst;
        this.items = items;
    }

    @Override
    public final void run() {
        if (clearFirst == 1 && fragment.favorAdapter != null) {
            fragment.favorAdapter.getItems().clear();
        }
        fragment.refreshList.onRefreshComplete();
        if (fragment.favorAdapter == null) {
            fragment.favorAdapter = new FavorAdapter(fragment, items);
            fragment.listView.setAdapter(fragment.favorAdapter);
        } else {
            fragment.favorAdapter.addItems(items);
            fragment.favorAdapter.notifyDataSetChanged();
        }
    }
}
