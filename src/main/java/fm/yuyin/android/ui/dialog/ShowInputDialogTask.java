/*
 * Opens a TextInputDialog whose counter reserves room for the given text. It prefills the field
 * with the article name and wires the save button to a WeiboSubmitListener that shares through the
 * parent ShareDialog.
 */
package fm.yuyin.android.ui.dialog;

import fm.yuyin.android.MainActivity;

final class ShowInputDialogTask implements Runnable {
	final ShareDialog parent;
	private final MainActivity activity;
	private final com.weibo.sdk.android.a.d weiboObject;
	private final String text;

	ShowInputDialogTask(ShareDialog parent, MainActivity activity, String text, com.weibo.sdk.android.a.d weiboObject) {
		this.parent = parent;
		this.activity = activity;
		this.text = text;
		this.weiboObject = weiboObject;
	}

	public final void run() {
		TextInputDialog inputDialog = new TextInputDialog(this.activity);
		inputDialog.setOriginalText(this.text);
		// updateCount lowers the limit to 130 before setText, so the onTextChanged fired by the
		// prefill counts against 130.
		inputDialog.updateCount();
		String title = this.parent.article.getName();
		// Names longer than 80 characters keep their first 80; shorter names and null pass through
		// unchanged.
		if (title != null && title.length() > 80) {
			title = title.substring(0, 80);
		}

		inputDialog.getEditText().setText(title);
		inputDialog.getSaveButton().setOnClickListener(new WeiboSubmitListener(this, inputDialog, this.activity, weiboObject));
		inputDialog.show();
	}
}
