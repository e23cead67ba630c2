/*
 * Runs on the UI thread to open the Tencent Weibo text input. The fixed text is the Tencent Weibo
 * link, and the editable text starts as the article summary. Save goes to ConfirmClickListener,
 * which reaches this task's dialog field.
 */
package fm.yuyin.android.ui.dialog;

import fm.yuyin.android.MainActivity;

final class TxWeiboDialogTask implements Runnable {

	final ShareDialog dialog;

	private final MainActivity activity;

	TxWeiboDialogTask(ShareDialog sharedialog, MainActivity contentactivity) {
		dialog = sharedialog;
		activity = contentactivity;
	}

	@Override
	public final void run() {
		TextInputDialog textInputDialog = new TextInputDialog(activity);
		textInputDialog.setOriginalText(dialog.getTxWeiboShareText());
		textInputDialog.updateCount();
		String text = this.dialog.article.getSummary();
		// A null summary passes through unchanged; a longer one keeps only its first 80
		// characters.
		if (text != null && text.length() > 80) {
			text = text.substring(0, 80);
		}
		textInputDialog.getEditText().setText(text);
		textInputDialog.getSaveButton().setOnClickListener(
				new ConfirmClickListener(this, textInputDialog, activity));
		textInputDialog.show();
	}
}
