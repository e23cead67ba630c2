/*
 * Turns three unread counts into HomeFragment's static popVisible flag and redraws the popup. The
 * flag is true when any count is positive: counts 0, 0, 3 set it true, and 0, -1, 0 set it false.
 */
package fm.yuyin.android.ui.fragment;

final class NotificationFlagUpdater implements Runnable {
    final NotificationCountHandler owner;
    private final int commentCount;
    private final int followCount;
    private final int mailCount;

    NotificationFlagUpdater(NotificationCountHandler notificationCountHandler, int commentCount, int mailCount, int followCount) {
        this.owner = notificationCountHandler;
        this.commentCount = commentCount;
        this.mailCount = mailCount;
        this.followCount = followCount;
    }

    @Override
    public final void run() {
        if (this.commentCount <= 0 && this.mailCount <= 0 && this.followCount <= 0) {
            HomeFragment.popVisible = false;
        } else {
            HomeFragment.popVisible = true;
        }
        this.owner.fragment.refreshPop();
    }
}
