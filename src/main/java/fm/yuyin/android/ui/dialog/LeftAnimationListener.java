/*
 * Restarts the gesture dialog's left animation on the hand view each time it ends, which loops the
 * one-second slide until the animation is cleared.
 */
package fm.yuyin.android.ui.dialog;

import android.view.animation.Animation;

final class LeftAnimationListener implements Animation.AnimationListener {
	final GestureTipDialog dialog;

	LeftAnimationListener(GestureTipDialog dialog) {
		this.dialog = dialog;
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationStart(Animation animation) {
	}

	public final void onAnimationEnd(Animation animation) {
		this.dialog.handView.startAnimation(this.dialog.leftAnimation);
	}
}
