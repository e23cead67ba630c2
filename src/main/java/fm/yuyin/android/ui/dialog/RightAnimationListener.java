/*
 * Restarts the gesture dialog's right animation on the hand view each time it ends, which loops
 * the one-second slide until the dialog clears it.
 */
package fm.yuyin.android.ui.dialog;

import android.view.animation.Animation;

final class RightAnimationListener implements Animation.AnimationListener {
	final GestureTipDialog dialog;

	RightAnimationListener(GestureTipDialog dialog) {
		this.dialog = dialog;
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationStart(Animation animation) {
	}

	public final void onAnimationEnd(Animation animation) {
		this.dialog.handView.startAnimation(this.dialog.rightAnimation);
	}
}
