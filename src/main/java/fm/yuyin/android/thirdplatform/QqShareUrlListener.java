/*
 * Reports the outcome of shareArticleWithUrl to its ShareCallback. Any QqRequestListener failure
 * calls onShareFailure, and every JSON response calls onShareSuccess after the base ret check,
 * whatever ret holds.
 */
package fm.yuyin.android.thirdplatform;

import org.json.JSONObject;

final class QqShareUrlListener extends QqRequestListener {
	
	private final ShareCallback callback;
	final QqAccount account;
	
	QqShareUrlListener(QqAccount account, String scope, ShareCallback callback) {
		super(account, scope, true);
		this.account = account;
		this.callback = callback;
	}
	
	@Override
	public final void onFailed() {
		super.onFailed();
		this.callback.onShareFailure();
	}
	
	@Override
	public final void a(JSONObject result, Object obj) {
		super.a(result, obj);
		this.callback.onShareSuccess();
	}
}
