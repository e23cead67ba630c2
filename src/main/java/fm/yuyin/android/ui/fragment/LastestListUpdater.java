/*
 * Each run builds a fresh WaterfallAdapter around the given items and attaches it to gridView,
 * replacing the previous adapter rather than appending to it.
 */
package fm.yuyin.android.ui.fragment;

import java.util.List;

final class LastestListUpdater implements Runnable {
    final LastestFragment fragment;
    private final List items;

    LastestListUpdater(LastestFragment fragment, List items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public final void run() {
        this.fragment.adapter = new WaterfallAdapter(this.fragment);
        this.fragment.adapter.setItems(this.items);
        this.fragment.gridView.setAdapter(this.fragment.adapter);
        this.fragment.adapter.notifyDataSetChanged();
    }
}
