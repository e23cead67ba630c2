/*
 * Counterpart that stops the recorderAnim frame animation. RecordingStartHandler runs it inline
 * when the recorder fails to start.
 */
package fm.yuyin.android.ui.fragment;

import android.graphics.drawable.AnimationDrawable;

final class StopAnimationTask implements Runnable {
    SearchTrackFragment fragment;

    StopAnimationTask(SearchTrackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        ((AnimationDrawable) this.fragment.recorderAnim.getDrawable()).stop();
    }
}
