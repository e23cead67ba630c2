/*
 * Listens to the splash rotation, and only when it ends sends an empty message 0 with no delay to
 * SplashActivity's handler, which performs the hand-over.
 */
package fm.yuyin.android;

import android.view.animation.Animation;

final class SplashAnimationListener implements Animation.AnimationListener {

	final SplashActivity activity;
	
	SplashAnimationListener(SplashActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onAnimationEnd(Animation animation) {
		activity.handler.sendEmptyMessageDelayed(0, 0L);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
	
}
