/*
 * Handles the user-info reply that follows a login. When err is 0, it saves the reply's user
 * object through UserManager and posts event 3 on the EventBus, repeating the steps
 * LoginResponseHandler takes with the first reply.
 */
package fm.yuyin.android.ui.fragment;

import com.loopj.android.http.JsonHttpResponseHandler;

import fm.yuyin.android.data.EventBus;
import fm.yuyin.android.data.UserManager;

import org.json.JSONObject;

final class UserInfoHandler extends JsonHttpResponseHandler {
    final LoginResponseHandler owner;

    UserInfoHandler(LoginResponseHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(int code, JSONObject item) {
        super.onSuccess(code, item);
        if (item != null) {
            int err = item.optInt("err");
            JSONObject jsonUser = item.optJSONObject("user");
            if (err == 0) {
                UserManager.getInstance();
                UserManager.saveUser(jsonUser);
                EventBus.getInstance().post(3, null);
            }
        }
    }
}
