/*
 * Completes email login: on err 0 it stores the "user" object from the profile response as the
 * current user and posts event 3.
 */
package fm.yuyin.android.data;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONObject;

final class UserFetchHandler extends JsonHttpResponseHandler {
    final EmailLoginHandler parent;

    UserFetchHandler(EmailLoginHandler parent) {
        super();
        this.parent = parent;
    }

    @Override
    public final void onSuccess(int statusCode, JSONObject obj) {
        super.onSuccess(statusCode, obj);
        if ((obj != null) && (obj.optInt("err") == 0)) {
            JSONObject user = obj.optJSONObject("user");
            UserManager.getInstance();
            // Overwrites the user that EmailLoginHandler saved from the login response.
            UserManager.saveUser(user);
            EventBus.getInstance().post(3, null);
        }
    }
}
