/*
 * Runs on the UI thread with one parsed page of friends. On first use it creates a FriendsAdapter
 * and attaches it to searchListView, then appends the items and notifies the view. Pages
 * accumulate, since nothing here clears earlier rows.
 */
package fm.yuyin.android.ui.fragment;

import java.util.List;

final class FriendsListUpdater implements Runnable {
    final FriendsListHandler owner;
    private final List items;

    FriendsListUpdater(FriendsListHandler owner, List items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public final void run() {
        if (this.owner.fragment.friendsAdapter == null) {
            this.owner.fragment.friendsAdapter = new FriendsAdapter(this.owner.fragment);
            this.owner.fragment.searchListView.setAdapter(this.owner.fragment.friendsAdapter);
        }
        this.owner.fragment.friendsAdapter.getItems().addAll(this.items);
        this.owner.fragment.friendsAdapter.notifyDataSetChanged();
    }
}
