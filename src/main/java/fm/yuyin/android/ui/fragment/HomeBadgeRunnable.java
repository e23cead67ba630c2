/*
 * Runs on the UI thread to set the shared static HomeFragment.popVisible flag from three counts,
 * then posts event 15 on the EventBus so subscribers see the new state.
 */
package fm.yuyin.android.ui.fragment;

import fm.yuyin.android.data.EventBus;

final class HomeBadgeRunnable implements Runnable {
    private final int commentCount;
    private final int followCount;
    private final int mailCount;
    final HomeCountCallback outer;

    HomeBadgeRunnable(HomeCountCallback outer, int i, int i2, int i3) {
        this.outer = outer;
        this.commentCount = i;
        this.mailCount = i2;
        this.followCount = i3;
    }

    @Override
    public final void run() {
        // The flag is true only when at least one count is positive, so (0, -1, 0) gives false and
        // (0, 2, 0) gives true.
        if (this.commentCount <= 0 && this.mailCount <= 0 && this.followCount <= 0) {
            HomeFragment.popVisible = false;
        } else {
            HomeFragment.popVisible = true;
        }
        EventBus.getInstance().post(15, null);
    }
}
