/*
 * Runs on a worker thread while the fragment records. Every 50 ms it adds 0.05 to the fragment's
 * recordSeconds, and after the first half second it copies the recorder's amplitude into
 * playPosition. It then sends what 1 to a RecordingHandler bound to the same fragment so the
 * progress bar follows. At the time limit it sends what 0 instead. The loop ends only when
 * something moves the fragment's recordState away from STATE_RECORDING.
 */
package fm.yuyin.android.ui.fragment;

import android.os.Handler;

import fm.yuyin.android.ui.widget.VoiceButton;

final class AmplitudeMonitor implements Runnable {
    SearchTrackFragment fragment;
    Handler handler;

    AmplitudeMonitor(SearchTrackFragment fragment) {
        this.fragment = fragment;
        this.handler = new RecordingHandler(fragment);
    }

    @Override
    public final void run() {
        // Reset first so each run counts from zero, because the limit checks below read this
        // shared value.
        fragment.recordSeconds = 0f;
        while (fragment.recordState == VoiceButton.STATE_RECORDING) {
            // When maxRecordSeconds is 0 this check never fires. Once the limit is reached,
            // message 0 is sent and the loop restarts without sleeping. The handler then switches
            // recordState to STATE_WILL_CANCEL, and that switch is what lets the loop end.
            if (fragment.recordSeconds >= VoiceButton.maxRecordSeconds && VoiceButton.maxRecordSeconds != 0) {
                this.handler.sendEmptyMessage(0);
                continue;
            }
            try {
                Thread.sleep(50);
                fragment.recordSeconds += 0.05;
                // Amplitude is sampled only after roughly ten 50 ms ticks have added up to 0.5
                // seconds.
                if (fragment.recordSeconds >= 0.5) {
                    if (fragment.recordSeconds >= VoiceButton.maxRecordSeconds - 10
                            && fragment.recordSeconds >= VoiceButton.maxRecordSeconds
                            && VoiceButton.maxRecordSeconds != 0) {
                        // All conditions are true only at or past a set limit, so this posts a stop
                        // request.
                        SearchTrackFragment.handler.post(new AmplitudeUpdateTask(this));
                    }
                    if (fragment.recordState == VoiceButton.STATE_RECORDING) {
                        try {
                            fragment.playPosition = SearchTrackFragment.recorder.getAmplitude();
                            this.handler.sendEmptyMessage(1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
