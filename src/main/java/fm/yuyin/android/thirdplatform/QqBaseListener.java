/*
 * Base adapter for the SDK login callback. The com.tencent.tauth.e overload funnels into a(), and
 * the JSON overload into handleResult; subclasses override both to react.
 */
package fm.yuyin.android.thirdplatform;

import org.json.JSONObject;

class QqBaseListener implements com.tencent.tauth.c {

	final QqAccount account;

	private QqBaseListener(QqAccount account) {
		this.account = account;
	}

	QqBaseListener(QqAccount account, byte marker) {
		this(account);
	}

	@Override
	public void a() {
	}

	@Override
	public final void a(com.tencent.tauth.e ue) {
		a();
	}

	@Override
	public final void a(JSONObject jsonObject) {
		handleResult(jsonObject);
	}

	protected void handleResult(JSONObject jsonObject) {}
}
