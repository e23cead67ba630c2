/*
 * When run, stops voice recording on the fragment reached through its VoiceRecordRunnable.
 */
package fm.yuyin.android.ui.fragment;

final class DelayedLoadRunnable implements Runnable {
    final VoiceRecordRunnable outer;

    DelayedLoadRunnable(VoiceRecordRunnable outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        this.outer.fragment.stopVoiceRecording();
    }
}
