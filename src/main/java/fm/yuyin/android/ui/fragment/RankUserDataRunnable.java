/*
 * Runs after a successful rank load: it ends the refresh animation, appends the parsed JSON user
 * objects to the adapter and redraws the list.
 */
package fm.yuyin.android.ui.fragment;

import java.util.List;

final class RankUserDataRunnable implements Runnable {
    final RankUserLoadCallback outer;
    private final List users;

    RankUserDataRunnable(RankUserLoadCallback outer, List list) {
        this.outer = outer;
        this.users = list;
    }

    @Override
    public void run() {
        this.outer.fragment.refreshListView.onRefreshComplete();
        this.outer.fragment.userAdapter.addUsers(this.users);
        this.outer.fragment.userAdapter.notifyDataSetChanged();
    }
}
