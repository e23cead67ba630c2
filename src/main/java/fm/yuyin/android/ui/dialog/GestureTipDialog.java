/*
 * Shows a hint text with a hand image that slides horizontally. The dialog closes on any touch of
 * its layout or outside it. setAnimationType must be called with 1 or 2 before show, because show
 * starts whatever animation the hand view holds. Each animation's end listener restarts the same
 * animation, so the slide loops until the dialog detaches and clears it.
 */
package fm.yuyin.android.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import fm.yuyin.android.R;

public final class GestureTipDialog extends Dialog {
	int animationType;
	ImageView handView;
	Animation leftAnimation;
	View touchLayout;
	TextView titleView;
	Animation rightAnimation;

	public GestureTipDialog(Context context) {
		super(context, R.style.DialogWithOutAnimation);
		this.setContentView(R.layout.dialog_gesture);
		this.titleView = ((TextView) this.findViewById(R.id.title));
		this.handView = ((ImageView) this.findViewById(R.id.hand));
		this.touchLayout = this.findViewById(R.id.layout);
		this.setCanceledOnTouchOutside(true);
		this.touchLayout.setOnTouchListener(new DismissTouchListener(this));
		// Offsets are relative to the hand's own width. The left animation moves from 1.5 widths
		// left to 1.5 widths right over one second, and the right one moves the opposite way.
		this.leftAnimation = new TranslateAnimation(1, -1.5f, 1, 1.5f, 1, 0f, 1, 0f);
		this.rightAnimation = new TranslateAnimation(1, 1.5f, 1, -1.5f, 1, 0f, 1, 0f);
		this.leftAnimation.setDuration(1000);
		this.rightAnimation.setDuration(1000);
		this.leftAnimation.setAnimationListener(new LeftAnimationListener(this));
		this.rightAnimation.setAnimationListener(new RightAnimationListener(this));
	}

	public void setAnimationType(int type) {
		this.animationType = type;
		switch (this.animationType) {
		case 1:
			this.handView.setAnimation(this.leftAnimation);
			break;
		case 2:
			this.handView.setAnimation(this.rightAnimation);
			break;
		default:
			break;
		}
	}

	public void setHint(String hint) {
		this.titleView.setText(hint);
	}

	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		this.handView.clearAnimation();
	}

	public void show() {
		super.show();
		this.handView.getAnimation().start();
	}
}
