/*
 * Handles messages that start the recorder shared by every ArticleContentFragment through the
 * static recorder field. When start() returns false, the fragment is told to end recording:
 * onRecordStop, then volume reset to 0, then stopVoiceRecording. Any exception triggers a
 * best-effort recorder stop. The fragment is held weakly, so a pending message does not keep it
 * alive, and it is skipped once it has been collected.
 */
package fm.yuyin.android.ui.fragment;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class PlaybackHandler extends Handler {
    private WeakReference fragmentRef;

    PlaybackHandler(ArticleContentFragment f) {
        fragmentRef = new WeakReference<ArticleContentFragment>(f);
    }

    @Override
    public final void handleMessage(Message msg) {
        try {
            // With no recorder set, the message does nothing.
            if (ArticleContentFragment.recorder != null) {
                boolean start = ArticleContentFragment.recorder.start();
                if (!start) {
                    ArticleContentFragment frag = (ArticleContentFragment) fragmentRef
                            .get();
                    // The recorder was already started even if the fragment is gone; only the
                    // fragment's cleanup is skipped.
                    if (frag != null) {
                        frag.onRecordStop();
                        frag.volume = 0.0F;
                        frag.stopVoiceRecording();
                    }
                }
            }
        } catch (Exception e) {

            if (ArticleContentFragment.recorder != null) {
                try {
                    // Stop failures are logged and swallowed so the first exception is still
                    // printed.
                    ArticleContentFragment.recorder.stop();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            e.printStackTrace();
        }
    }

}
