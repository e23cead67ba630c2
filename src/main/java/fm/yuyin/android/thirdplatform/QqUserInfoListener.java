/*
 * Final step of the QQ login: handles the simple user info response requested by QqLoginListener.
 * On ret 0, or no ret key, it stores the nickname, the figureurl_qq_2 picture and the gender. It
 * then saves the whole account, including the tokens copied earlier, and reports success;
 * otherwise it reports failure.
 */
package fm.yuyin.android.thirdplatform;

import org.json.JSONObject;

final class QqUserInfoListener extends QqRequestListener {
	
	private final LoginCallback listener;
	final QqLoginListener parent;
	
	QqUserInfoListener(QqLoginListener parent, QqAccount account, String scope, LoginCallback callback) {
		// retryOnExpired is false, so a 100030 response never creates a QqRetryTask.
		super(account, scope, false);
		this.parent = parent;
		this.listener = callback;
	}
	
	/**
	 * Replaces the base handler without calling super; a null callback makes failures silent.
	 */
	@Override
	public final void onFailed() {
		if (this.listener != null)
			this.listener.onLoginFailure();
	}
	
	@Override
	public final void a(JSONObject result, Object obj) {
		String dump = ">>" + result;
		if ((result != null) && (result.optInt("ret") == 0)) {
			this.parent.account.nickname = result.optString("nickname");
			this.parent.account.portrait = result.optString("figureurl_qq_2");
			this.parent.account.userInfo = result.optString("gender");
			this.parent.account.saveAccount();
			if (this.listener != null) {
				this.listener.onLoginSuccess();
			}
		} else {
			if (this.listener != null) {
				this.listener.onLoginFailure();
			}
		}
	}
}
