/*
 * Runnable that applies a loaded page of articles to the work list: an empty result undoes the
 * page advance, and otherwise the adapter is created on first use or extended. The refresh
 * indicator stops in both cases.
 */
package fm.yuyin.android.ui.fragment;

import java.util.List;

final class WorkListUpdater implements Runnable {
    final WorkListFragment fragment;
    private final List items;

    WorkListUpdater(WorkListFragment workListFragment, List items){
        this.fragment = workListFragment;
        this.items = items;
    }

    public final void run() {
        // Example: if page 3 returns nothing, page drops back to 2, so the next pull-up asks for
        // page 3 again.
        if (items == null || items.size() == 0) {
            fragment.page--;
            fragment.refreshList.onRefreshComplete();
        } else {
            // The first non-empty page creates the adapter around this list and attaches it; later
            // pages are appended and the list is notified.
            if (fragment.adapter == null) {
                fragment.adapter = new WorkListAdapter(fragment, items);
                fragment.listView.setAdapter(fragment.adapter);
            } else {
                fragment.adapter.addArticles(items);
                fragment.adapter.notifyDataSetChanged();
            }
            fragment.refreshList.onRefreshComplete();
        }
    }

}
