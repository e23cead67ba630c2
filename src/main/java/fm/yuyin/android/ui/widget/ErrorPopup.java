package fm.yuyin.android.ui.widget;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Error message of a MyEditText, dropped down from the field or, with no room below, shown above
 * it; the text keeps to the side that faces the field.
 */
final class ErrorPopup extends PopupWindow {
	ErrorPopup(TextView content, int width, int height) {
		super(content, width, height);
	}

	/**
	 * Above the field the text sits at the bottom, below it at the top, so it stays next to the
	 * field.
	 */
	void updateAnchorSide(boolean above) {
		((TextView) getContentView()).setGravity((above ? Gravity.BOTTOM : Gravity.TOP) | Gravity.CENTER_HORIZONTAL);
	}

	@Override
	public void update(View anchor, int xoff, int yoff, int width, int height) {
		super.update(anchor, xoff, yoff, width, height);
		// A repositioned popup may have flipped sides, so the gravity is checked again after every
		// update.
		updateAnchorSide(isAboveAnchor());
	}
}
