/*
 * Runnable that starts the frame animation in SearchTrackFragment's recorderAnim. The image's
 * drawable must be an AnimationDrawable, or the cast throws.
 */
package fm.yuyin.android.ui.fragment;

import android.graphics.drawable.AnimationDrawable;

final class StartAnimationTask implements Runnable {
    SearchTrackFragment fragment;

    StartAnimationTask(SearchTrackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        ((AnimationDrawable) this.fragment.recorderAnim.getDrawable()).start();
    }
}
