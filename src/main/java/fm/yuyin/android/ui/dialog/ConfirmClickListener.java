/*
 * Handles the save button of the Tencent Weibo text dialog. Text over the limit keeps the dialog
 * open and shows a "too many characters" toast. Otherwise the trimmed text is shared through the
 * owning ShareDialog and the input dialog closes.
 */
package fm.yuyin.android.ui.dialog;

import android.view.View;

import fm.yuyin.android.MainActivity;

final class ConfirmClickListener implements View.OnClickListener {

	final TxWeiboDialogTask task;
	private final TextInputDialog dialog;
	private final MainActivity activity;

	ConfirmClickListener(TxWeiboDialogTask task, TextInputDialog dialog, MainActivity activity) {
		this.task = task;
		this.dialog = dialog;
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// A negative remaining count means the text is over the limit; zero is still accepted.
		if (dialog.getRemaining() < 0) {
			activity.showToast("字数过多");
		} else {
			String text = dialog.getEditText().getText().toString().trim();
			task.dialog.shareTxWeibo(text);
			dialog.dismiss();
		}
	}
}
