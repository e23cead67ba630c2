/*
 * Applies one page of user search results to friendsListView. Page 0 first empties the existing
 * search adapter. A null or empty page moves searchOffset back by one, never below 0. Otherwise
 * the items seed a new FriendsListAdapter or are appended to the current one.
 */
package fm.yuyin.android.ui.fragment;

import java.util.List;

final class FriendsPageApplier implements Runnable {
    final FriendsFragment fragment;
    private final int page;
    private final List items;

    FriendsPageApplier(FriendsFragment fragment, int page, List items) {
        this.fragment = fragment;
        this.page = page;
        this.items = items;
    }

    @Override
    public final void run() {
        if (this.page == 0 && this.fragment.searchAdapter != null) {
            this.fragment.searchAdapter.getItems().clear();
            this.fragment.searchAdapter.notifyDataSetChanged();
        }
        if (this.items == null || this.items.size() <= 0) {
            // Nothing loaded: step the page offset back
            FriendsFragment friendsFragment = this.fragment;
            // With offset 2 and an empty page, the offset drops to 1, so the next pull-up raises
            // it to 2 and requests the same page again.
            friendsFragment.searchOffset--;
            if (this.fragment.searchOffset < 0) {
                this.fragment.searchOffset = 0;
                return;
            }
            return;
        }
        // A detached list view also triggers a rebuild, as happens after SearchDebounceListener
        // clears the adapter for a new search.
        if (this.fragment.searchAdapter == null || this.fragment.friendsListView.getAdapter() == null) {
            this.fragment.searchAdapter = new FriendsListAdapter(this.fragment, this.items);
            this.fragment.friendsListView.setAdapter(this.fragment.searchAdapter);
        } else {
            this.fragment.searchAdapter.addItems(this.items);
            this.fragment.searchAdapter.notifyDataSetChanged();
        }
    }
}
