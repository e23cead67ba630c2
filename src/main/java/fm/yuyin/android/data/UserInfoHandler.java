/*
 * Completes third-party auto login: on err 0 it saves the returned user, posts event 3, reloads
 * the follow and fan lists and records the login type for the next autoLogin.
 */
package fm.yuyin.android.data;

import com.loopj.android.http.JsonHttpResponseHandler;

import fm.yuyin.android.MyApplication;

import org.json.JSONObject;

final class UserInfoHandler extends JsonHttpResponseHandler {
    final LoginTypeHandler parent;
    private final int loginType;

    UserInfoHandler(LoginTypeHandler parent, int loginType) {
        super();
        this.parent = parent;
        this.loginType = loginType;
    }

    @Override
    public final void onSuccess(int statusCode, JSONObject obj) {
        super.onSuccess(statusCode, obj);
        String log = ">>" + obj;
        if (obj != null) {
            if (obj.optInt("err") == 0) {
                JSONObject user = obj.optJSONObject("user");
                UserManager.getInstance();
                // Saved before refreshLists, which needs the current user id from preferences.
                UserManager.saveUser(user);
                EventBus.getInstance().post(3, null);
                // Only 2 is kept; any other type is stored as 1, so a handler created with type 5
                // writes "1".
                int type = loginType != 2 ? 1 : 2;
                UserManager.getInstance().refreshLists();
                DataStore.putPreference(MyApplication.appContext,
                        "user_loginytype",
                        (new StringBuilder(String.valueOf(type))).toString());
            }
        }
    }

    @Override
    public final void onFailure(Throwable arg0, String arg1) {
        super.onFailure(arg0, arg1);
    }
}
