/*
 * Redraws whichever of friendsAdapter and searchAdapter exist by notifying each of changed data,
 * skipping a null one; FriendsDataCallback posts it.
 */
package fm.yuyin.android.ui.fragment;

final class FriendsRefreshTask implements Runnable {
    final FriendsDataCallback owner;

    FriendsRefreshTask(FriendsDataCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (this.owner.fragment.friendsAdapter != null) {
            this.owner.fragment.friendsAdapter.notifyDataSetChanged();
        }
        if (this.owner.fragment.searchAdapter != null) {
            this.owner.fragment.searchAdapter.notifyDataSetChanged();
        }
    }
}
