/*
 * Runs on the UI thread to open a text input dialog for sharing an article to QQ. The fixed text
 * is the QQ share link, and the editable text starts as the article summary. The save button is
 * wired to WordLimitSubmitListener.
 */
package fm.yuyin.android.ui.dialog;

import fm.yuyin.android.MainActivity;

final class QqDialogTask implements Runnable {

	final ShareDialog dialog;

	private final MainActivity activity;

	QqDialogTask(ShareDialog sharedialog, MainActivity contentactivity) {
		dialog = sharedialog;
		activity = contentactivity;
	}

	@Override
	public final void run() {
		TextInputDialog inputDialog = new TextInputDialog(activity);
		inputDialog.setOriginalText(dialog.getQqShareText());
		inputDialog.updateCount();
		String text = this.dialog.article.getSummary();
		// Example: a 120-character summary keeps its first 80 characters; a null summary is passed
		// through unchanged.
		if (text != null && text.length() > 80) {
			text = text.substring(0, 80);
		}
		inputDialog.getEditText().setText(text);
		inputDialog.getSaveButton().setOnClickListener(
				new WordLimitSubmitListener(this, inputDialog, activity));
		inputDialog.show();
	}
}
