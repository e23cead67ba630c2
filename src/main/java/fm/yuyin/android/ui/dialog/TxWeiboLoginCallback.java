/*
 * Continues a Tencent Weibo share after the QQ login started from ShareDialog. Success opens the
 * text input dialog; failure closes the dialog with the failure toast.
 */
package fm.yuyin.android.ui.dialog;

import fm.yuyin.android.MainActivity;
import fm.yuyin.android.thirdplatform.LoginCallback;

final class TxWeiboLoginCallback implements LoginCallback {

	final ShareDialog dialog;

	private final MainActivity activity;

	TxWeiboLoginCallback(ShareDialog sharedialog, MainActivity contentactivity) {
		dialog = sharedialog;
		activity = contentactivity;
	}

	@Override
	public final void onLoginSuccess() {
		dialog.showTxWeiboDialog(activity);
	}

	@Override
	public final void onLoginFailure() {
		dialog.showShareFailed();
	}
}
