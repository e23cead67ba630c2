/*
 * Last step of the direct-login path: it handles the user-info reply that LoginListener requested
 * for an existing uid. On success it saves the user JSON, posts event 3 on the EventBus, calls the
 * fragment's finish callbacks and stores the login type as a preference. On any other outcome it
 * ends login and shows the failure toast.
 */
package fm.yuyin.android.ui.fragment;

import com.loopj.android.http.JsonHttpResponseHandler;

import fm.yuyin.android.MyApplication;
import fm.yuyin.android.data.DataStore;
import fm.yuyin.android.data.EventBus;
import fm.yuyin.android.data.UserManager;

import org.json.JSONObject;

final class LoginSuccessFromUidListener extends JsonHttpResponseHandler {
	
	LoginSuccessFromUidListener(LoginListener listener, int j) {
		parent = listener;
		loginType = j;
	}
	
	@Override
	public final void onSuccess(int statusCode, JSONObject JSONObject) {
		super.onSuccess(statusCode, JSONObject);
		// optInt gives 0 when err is missing, so a body with no err field counts as success.
		if (JSONObject != null && JSONObject.optInt("err") == 0) {
			JSONObject user = JSONObject.optJSONObject("user");
			UserManager.getInstance().saveUser(user);
			EventBus.getInstance().post(3,null);
			parent.fragment.onLoginFinished();
			parent.fragment.onLoginFailed();
			int i;
			// Any loginType other than 2 is stored as 1; for example, 5 becomes "1".
			if (loginType == 2) {
				i = 2;
			} else {
				i = 1;
			}
			DataStore.putPreference(MyApplication.context, "user_loginytype",i + "");
		} else {
			parent.fragment.onLoginFinished();
			LoginFragment loginfragment2 = parent.fragment;
			String s2 = "登录失败请重试";
			loginfragment2.showToast(s2);
		}
	}
	
	@Override
	public final void onFailure(Throwable e, String errorResponse) {
		super.onFailure(e, errorResponse);
		parent.fragment.onLoginFinished();
		LoginFragment loginfragment = parent.fragment;
		String s = "登录失败请重试";
		loginfragment.showToast(s);
	}
	
	final LoginListener parent;
	private final int loginType;
}
