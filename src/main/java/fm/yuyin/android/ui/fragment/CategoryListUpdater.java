/*
 * Runs on the UI thread to merge one fetched page of category items into the fragment's extra list
 * and displayed list, then refreshes the adapter.
 */
package fm.yuyin.android.ui.fragment;

import java.util.List;

final class CategoryListUpdater implements Runnable {
    final CategroyFragment fragment;
    private final int mode;
    private final List items;

    CategoryListUpdater(CategroyFragment fragment, int mode, List items) {
        this.fragment = fragment;
        this.mode = mode;
        this.items = items;
    }

    @Override
    public final void run() {
        // Mode 1 starts over: it drops earlier extras and cuts the list just after the hot-tag
        // entry, or down to empty if that entry is absent because indexOf gives -1.
        if (mode == 1) {
            fragment.extraItems.clear();
            int idx = fragment.categoryItems.indexOf(fragment.hotTagItem);
            fragment.categoryItems = fragment.categoryItems.subList(0, idx + 1);
        }

        fragment.extraItems.addAll(items);
        fragment.categoryItems.addAll(items);
        fragment.categoryAdapter.setItems(fragment.categoryItems);
        fragment.categoryAdapter.notifyDataSetChanged();
    }
}
