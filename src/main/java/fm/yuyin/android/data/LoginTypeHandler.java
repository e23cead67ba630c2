/*
 * First step of auto login with a stored login type: a non-blank "uid" in the response is used to
 * fetch the user's profile, and the login type is passed on to UserInfoHandler, which records it.
 */
package fm.yuyin.android.data;

import com.loopj.android.http.JsonHttpResponseHandler;

import fm.yuyin.android.util.TextHelper;

import org.json.JSONObject;

final class LoginTypeHandler extends JsonHttpResponseHandler {
    final UserManager owner;
    private final int loginType;

    LoginTypeHandler(UserManager owner, int loginType) {
        super();
        this.owner = owner;
        this.loginType = loginType;
    }

    @Override
    public final void onSuccess(int statusCode, JSONObject obj) {
        super.onSuccess(statusCode, obj);
        String log = ">1>" + obj;
        if (obj != null) {
            String uid = obj.optString("uid");
            if (!TextHelper.isBlank(uid))
                ApiClient.getUserInfo(uid, new UserInfoHandler(this, loginType));
        }
    }

    @Override
    public final void onFailure(Throwable arg0, JSONObject arg1) {
        // Failures reach only the base handler, so auto login stops without notice.
        super.onFailure(arg0, arg1);
    }
}
