/*
 * Redraws RankUserFragment's user list, doing nothing if the adapter has not been created yet.
 */
package fm.yuyin.android.ui.fragment;

final class RankUserNotifyRunnable implements Runnable {
    final RankUserListener outer;

    RankUserNotifyRunnable(RankUserListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        if (this.outer.fragment.userAdapter != null) {
            this.outer.fragment.userAdapter.notifyDataSetChanged();
        }
    }
}
