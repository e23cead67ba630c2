/*
 * Sets the publish fragment's track label to "录音"; RecordCallback posts this to the label's
 * thread.
 */
package fm.yuyin.android.ui.fragment;

final class RecordTextRunnable implements Runnable {
    final RecordCallback callback;

    RecordTextRunnable(RecordCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.fragment.trackText.setText("录音");
    }
}
