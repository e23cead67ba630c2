/*
 * Continues a QQ share after the QQ login started from ShareDialog. Success opens the QQ share
 * text dialog for the given activity; failure closes the dialog with a failure toast.
 */
package fm.yuyin.android.ui.dialog;

import fm.yuyin.android.MainActivity;
import fm.yuyin.android.thirdplatform.LoginCallback;

final class QqLoginCallback implements LoginCallback {

	final ShareDialog dialog;

	private final MainActivity activity;

	QqLoginCallback(ShareDialog sharedialog, MainActivity contentactivity) {
		dialog = sharedialog;
		activity = contentactivity;
	}

	@Override
	public final void onLoginSuccess() {
		dialog.showQqDialog(activity);
	}

	@Override
	public final void onLoginFailure() {
		dialog.showShareFailed();
	}
}
