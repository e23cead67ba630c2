/*
 * Runnable that calls onBackPressed on the MainActivity passed to its constructor, so a back press
 * can be given to anything that runs a Runnable.
 */
package fm.yuyin.android.ui.fragment;

import fm.yuyin.android.MainActivity;

final class BackPressRunnable2 implements Runnable {
    final DelayedActivityRunnable host;

    private final MainActivity activity;

    BackPressRunnable2(DelayedActivityRunnable delayedActivityRunnable, MainActivity mainActivity) {
        this.host = delayedActivityRunnable;
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        activity.onBackPressed();
    }

}
