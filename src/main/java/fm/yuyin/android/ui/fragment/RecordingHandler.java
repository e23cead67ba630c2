/*
 * Handler that receives AmplitudeMonitor's messages for one SearchTrackFragment. what 0 stops the
 * shared static recorder at the time limit. what 1 copies the amplitude sampled into playPosition
 * onto the progress bar.
 */
package fm.yuyin.android.ui.fragment;

import android.os.Handler;
import android.os.Message;

import fm.yuyin.android.ui.widget.VoiceButton;

import java.lang.ref.WeakReference;

final class RecordingHandler extends Handler {
    /**
     * Held weakly so queued messages do not keep a closed fragment alive. Once the reference is
     * cleared, every message does nothing.
     */
    private WeakReference fragmentRef;

    RecordingHandler(SearchTrackFragment fragment) {
        this.fragmentRef = new WeakReference(fragment);
    }

    @Override
    public final void handleMessage(Message msg) {
        SearchTrackFragment fragment = (SearchTrackFragment) this.fragmentRef.get();
        if (fragment != null) {
            switch (msg.what) {
                case 0:
                    if (fragment.recordState == VoiceButton.STATE_RECORDING) {
                        // Changing recordState ends AmplitudeMonitor's loop. It also means the
                        // repeated 0 messages sent before that loop notices find the state changed
                        // and do not stop the recorder again.
                        fragment.recordState = VoiceButton.STATE_WILL_CANCEL;
                        try {
                            SearchTrackFragment.recorder.stop();
                            fragment.playPosition = 0;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 1:
                    fragment.progress.setProgress(fragment.playPosition);
                    break;
            }
        }
    }
}
