/*
 * Handles the JSON result of a QQ authorization started by ThirdPartyLoginHelper.qqLogin. On
 * success it copies openid, access_token and expires_in (into openKey) onto the account and
 * requests the simple user info. QqUserInfoListener then saves the account and reports the outcome
 * to the LoginCallback.
 */
package fm.yuyin.android.thirdplatform;

import org.json.JSONObject;

final class QqLoginListener extends QqBaseListener {

	private final LoginCallback listener;
	final QqAccount account;
	
	QqLoginListener(QqAccount account, LoginCallback callback) {
		super(account, (byte) 0);
		this.account = account;
		this.listener = callback;
	}
	
	/**
	 * Reached from the SDK's no-argument callback and, through QqBaseListener, from its error
	 * overload; both report failure.
	 */
	@Override
	public final void a() {
		super.a();
		if (this.listener != null) {
			this.listener.onLoginFailure();
		}
	}
	
	@Override
	protected final void handleResult(JSONObject result) {
		// optInt gives 0 when ret is absent, so a result with no ret key takes the success branch.
		String dump = ">>" + result;
		// On a missing result or nonzero ret the callback is told the login failed.
		if ((result != null) && (result.optInt("ret") == 0)) {
			this.account.openId = result.optString("openid");
			this.account.openKey = result.optString("expires_in");
			this.account.accessToken = result.optString("access_token");
			this.account.tencentAuth.a("user/get_simple_userinfo", null, "GET",
					new QqUserInfoListener(this, this.account, "get_simple_userinfo", this.listener));
		} else if (this.listener != null) {
			this.listener.onLoginFailure();
		}
	}
}
