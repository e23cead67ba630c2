/*
 * Resumes a Sina Weibo share after the login started from ShareDialog. On success it reads the
 * token just stored on the Weibo account and opens the share input through shareSina with the Sina
 * link text.
 */
package fm.yuyin.android.ui.dialog;

import com.weibo.sdk.android.a_2;

import fm.yuyin.android.MainActivity;
import fm.yuyin.android.thirdplatform.LoginCallback;
import fm.yuyin.android.thirdplatform.ThirdPartyManager;

final class SinaLoginCallback implements LoginCallback {

	final ShareDialog dialog;

	private final MainActivity activity;

	SinaLoginCallback(ShareDialog sharedialog, MainActivity contentactivity) {
		dialog = sharedialog;
		activity = contentactivity;
	}

	@Override
	public final void onLoginSuccess() {
		a_2 tokenInfo = ThirdPartyManager.getInstance(activity)
				.getWeiboAccount().tokenInfo;
		com.weibo.sdk.android.a.d status = new com.weibo.sdk.android.a.d(tokenInfo);
		dialog.shareSina(activity, status, dialog.getSinaShareText());
	}

	/**
	 * A failed login does nothing here; the share dialog was already dismissed before the login
	 * began.
	 */
	@Override
	public final void onLoginFailure() {
	}
}
