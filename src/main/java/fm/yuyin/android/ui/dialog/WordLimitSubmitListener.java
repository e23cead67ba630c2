/*
 * Applies the same limit check as WeiboSubmitListener: over-limit text shows a toast and keeps the
 * input open. Text within the limit goes, trimmed, to shareQq on the dialog held by QqDialogTask,
 * and the input is closed.
 */
package fm.yuyin.android.ui.dialog;

import android.view.View;

import fm.yuyin.android.MainActivity;

final class WordLimitSubmitListener implements View.OnClickListener {
	private final TextInputDialog dialog;
	final QqDialogTask parent;
	private final MainActivity activity;

	WordLimitSubmitListener(QqDialogTask parent, TextInputDialog dialog, MainActivity activity) {
		this.parent = parent;
		this.dialog = dialog;
		this.activity = activity;
	}

	public final void onClick(View view) {
		if (this.dialog.getRemaining() < 0) {
			this.activity.showToast("字数过多");
			return;
		}
		this.parent.dialog.shareQq(this.dialog.getEditText().getText().toString().trim());
		this.dialog.dismiss();
	}
}
