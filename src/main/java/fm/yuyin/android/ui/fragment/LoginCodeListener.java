/*
 * Handles the response to the third-party registration request that LoginListener makes. If the
 * code field is the string "1", it requests user info for the returned uid, and
 * LoginSuccessFromCodeListener handles that reply. Any other body, a null body or a failed request
 * ends the login state and shows the failure toast.
 */
package fm.yuyin.android.ui.fragment;

import com.loopj.android.http.JsonHttpResponseHandler;

import fm.yuyin.android.data.ApiClient;

import org.json.JSONObject;

final class LoginCodeListener extends JsonHttpResponseHandler {
	
	LoginCodeListener(LoginListener listener, int i) {
		parent = listener;
		loginType = i;
	}
	
	@Override
	public final void onSuccess(int statusCode, JSONObject data) {
		super.onSuccess(statusCode, data);
		if (data != null && "1".equals(data.optString("code"))) {
			ApiClient.getUserInfo(data.optString("uid"), new LoginSuccessFromCodeListener(this, loginType));
		} else {
			parent.fragment.onLoginFinished();
			parent.fragment.showToast("登录失败请重试");
		}
	}
	
	@Override
	public final void onFailure(Throwable e, JSONObject errorResponse) {
		super.onFailure(e, errorResponse);
		parent.fragment.onLoginFinished();
		parent.fragment.showToast("登录失败请重试");
	}
	
	final LoginListener parent;
	private final int loginType;
}
