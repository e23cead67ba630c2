/*
 * Runs after EditSingleDialog is shown. It moves focus, including touch-mode focus, to the edit
 * text and opens the soft keyboard for the owner activity.
 */
package fm.yuyin.android.ui.dialog;

import fm.yuyin.android.util.SystemUtil;

final class FocusEditTextTask implements Runnable {
	final EditSingleDialog dialog;

	FocusEditTextTask(EditSingleDialog dialog) {
		this.dialog = dialog;
	}

	public final void run() {
		this.dialog.editText.requestFocus();
		this.dialog.editText.requestFocusFromTouch();
		SystemUtil.showKeyboard(this.dialog.getOwnerActivity(), this.dialog.editText);
	}
}
