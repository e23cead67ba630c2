/*
 * Loops while fragment.voiceState is STATE_RECORDING. On each 50 ms sleep it adds 0.05 to
 * fragment.volume as elapsed seconds. From 0.5 seconds on, it reads the recorder's amplitude into
 * fragment.recordElapsed and sends message 1 to VoiceStateHandler. Reaching maxRecordSeconds sends
 * message 0 instead. The loop exits only when voiceState stops being STATE_RECORDING.
 */
package fm.yuyin.android.ui.fragment;

import android.os.Handler;

import fm.yuyin.android.ui.widget.VoiceButton;

final class VoiceRecordRunnable implements Runnable {
    final ArticleContentFragment fragment;
    Handler handler;

    VoiceRecordRunnable(ArticleContentFragment fragment) {
        this.fragment = fragment;

        handler = new VoiceStateHandler(fragment);
    }

    @Override
    public final void run() {
        //录音时长归零
        fragment.volume = 0;
        //如果状态一直是正在录音，每0.05秒累计一次时长
        while (fragment.voiceState == VoiceButton.STATE_RECORDING) {
            // A maxRecordSeconds of 0 turns the limit off. With a limit of 60, it is reached after
            // about 1200 ticks of 50 ms.
            if(fragment.volume >= VoiceButton.maxRecordSeconds && VoiceButton.maxRecordSeconds != 0) {
                // 达到最长录音时长
                handler.sendEmptyMessage(0);
                // continue re-checks the state without sleeping or adding time, so volume stops
                // growing once the limit is hit.
                continue;
            }

            try {
                Thread.sleep(50);
                fragment.volume += 0.05;
                //0.5秒以后才开始读取音量
                if(fragment.volume >= 0.5) {
                    // The second test implies the first, so DelayedLoadRunnable is posted only on
                    // the tick where volume first reaches a non-zero limit; the next pass takes
                    // the limit branch above.
                    if(fragment.volume >= VoiceButton.maxRecordSeconds - 10 && fragment.volume >= VoiceButton.maxRecordSeconds && VoiceButton.maxRecordSeconds != 0) {
                        ArticleContentFragment.uiHandler2.post(new DelayedLoadRunnable(this));
                    }
                    // The state is checked again after the sleep, because recording may have
                    // stopped meanwhile.
                    if(fragment.voiceState == VoiceButton.STATE_RECORDING) {
                        try {
                            // The amplitude is stored in recordElapsed; if getAmplitude throws,
                            // the error is printed and the loop goes on.
                            fragment.recordElapsed = ArticleContentFragment.recorder.getAmplitude();
                            //通知handler更新音量
                            handler.sendEmptyMessage(1);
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
