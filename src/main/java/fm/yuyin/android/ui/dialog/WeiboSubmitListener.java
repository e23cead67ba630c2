/*
 * Save-button handler for the share input built by ShowInputDialogTask. It refuses over-limit text
 * with a toast and leaves the input open. Otherwise it passes the stored weiboObject and the
 * trimmed text to the ShareDialog's shareSinaWithImage, then closes the input.
 */
package fm.yuyin.android.ui.dialog;

import android.view.View;

import fm.yuyin.android.MainActivity;

final class WeiboSubmitListener implements View.OnClickListener {
	private final com.weibo.sdk.android.a.d weiboObject;
	private final TextInputDialog dialog;
	private final MainActivity activity;
	final ShowInputDialogTask parent;

	WeiboSubmitListener(ShowInputDialogTask parent, TextInputDialog dialog, MainActivity activity, com.weibo.sdk.android.a.d weiboObject) {
		this.parent = parent;
		this.dialog = dialog;
		this.activity = activity;
		this.weiboObject = weiboObject;
	}

	public final void onClick(View view) {
		if (this.dialog.getRemaining() < 0) {
			this.activity.showToast("字数过多");
			return;
		}
		this.parent.parent.shareSinaWithImage(weiboObject, this.dialog.getEditText().getText().toString().trim());
		this.dialog.dismiss();
	}
}
