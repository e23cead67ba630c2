/*
 * Handler that starts the shared static recorder when a message arrives. If start returns false,
 * it stops the record animation, zeroes recordSeconds and calls stopRecording on the fragment. If
 * start throws, it stops the recorder instead.
 */
package fm.yuyin.android.ui.fragment;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class RecordingStartHandler extends Handler {
    private WeakReference fragmentRef;

    RecordingStartHandler(SearchTrackFragment fragment) {
        this.fragmentRef = new WeakReference(fragment);
    }

    @Override
    public final void handleMessage(Message msg) {
        try {
            if (SearchTrackFragment.recorder != null) {
                // Only a false result triggers the fragment cleanup, and a cleared weak reference
                // skips it.
                if (SearchTrackFragment.recorder.start() == false) {
                    SearchTrackFragment fragment = (SearchTrackFragment) this.fragmentRef.get();
                    if (fragment != null) {
                        // run is called inline rather than posted, so the animation stops on this
                        // handler's thread.
                        new StopAnimationTask(fragment).run();
                        fragment.recordSeconds = 0;
                        fragment.stopRecording();
                    }
                }
            }
        } catch (Exception e) {
            if (SearchTrackFragment.recorder != null) {
                try {
                    // The stop has its own catch, so its failure is only printed and the original
                    // exception is still printed after it.
                    SearchTrackFragment.recorder.stop();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            e.printStackTrace();
        }
    }
}
