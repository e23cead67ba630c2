/*
 * Closes the gesture tip on the first touch of its layout. It returns false so the touch is not
 * consumed and still reaches the view.
 */
package fm.yuyin.android.ui.dialog;

import android.view.MotionEvent;
import android.view.View;

final class DismissTouchListener implements View.OnTouchListener {
	final GestureTipDialog dialog;

	DismissTouchListener(GestureTipDialog dialog) {
		this.dialog = dialog;
	}

	public final boolean onTouch(View view, MotionEvent event) {
		this.dialog.dismiss();
		return false;
	}
}
