/*
 * Handles two message codes for a weakly held ArticleContentFragment. Code 0 stops a recording in
 * progress and moves it to the will-cancel state. Code 1 copies recordElapsed into
 * recorderLayout's progress. Other codes are ignored.
 */
package fm.yuyin.android.ui.fragment;

import android.os.Handler;
import android.os.Message;

import fm.yuyin.android.ui.widget.VoiceButton;

import java.lang.ref.WeakReference;

final class VoiceStateHandler extends Handler {
    private WeakReference fragmentRef;

    VoiceStateHandler(ArticleContentFragment f) {
        fragmentRef = new WeakReference<ArticleContentFragment>(f);

    }

    @Override
    public final void handleMessage(Message msg) {
        ArticleContentFragment frag = (ArticleContentFragment) fragmentRef.get();
        // Messages that arrive after the fragment is collected are dropped.
        if (frag == null) {
            return;
        }
        switch (msg.what) {
            case 0:
                // Only a fragment in STATE_RECORDING is changed; in any other state code 0 has no
                // effect.
                if (frag.voiceState == VoiceButton.STATE_RECORDING) {
                    // The state changes before stop() is called, so it is already will-cancel even
                    // if stopping throws.
                    frag.voiceState = VoiceButton.STATE_WILL_CANCEL;
                    try {
                        ArticleContentFragment.recorder.stop();
                        // recordElapsed is reset only when stop() returned normally.
                        frag.recordElapsed = 0;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            case 1:// level update
                frag.recorderLayout.setProgress(frag.recordElapsed);
                break;
        }
    }

}
