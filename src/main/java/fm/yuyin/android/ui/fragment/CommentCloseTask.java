/*
 * Runnable posted by CommentCallback after a comment is accepted. It calls onBackPressed on the
 * given MainActivity to go back from the current page.
 */
package fm.yuyin.android.ui.fragment;

import fm.yuyin.android.MainActivity;

final class CommentCloseTask implements Runnable {
    CommentCallback commentCallback;
    private final MainActivity activity;

    CommentCloseTask(CommentCallback commentCallback, MainActivity activity) {
        this.commentCallback = commentCallback;
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.onBackPressed();
    }
}
