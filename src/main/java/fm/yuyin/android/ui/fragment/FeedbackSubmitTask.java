/*
 * Runs after the one-second delay set by FeedbackSubmitListener, showing a success toast and then
 * leaving the page through the activity's back handling.
 */
package fm.yuyin.android.ui.fragment;

import fm.yuyin.android.MainActivity;

final class FeedbackSubmitTask implements Runnable {
    final FeedbackSubmitListener owner;
    private final MainActivity activity;

    FeedbackSubmitTask(FeedbackSubmitListener owner, MainActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.showToast("提交成功");
        this.activity.onBackPressed();
    }
}
