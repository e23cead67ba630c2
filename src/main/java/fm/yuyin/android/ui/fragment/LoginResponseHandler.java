/*
 * Handles the reply to a login request. When the reply has err 0 and a user object, the user is
 * saved through UserManager and event 3 is posted on the EventBus. A user-info request follows,
 * handled by UserInfoHandler. Whatever the reply held, LoginSuccessRunnable is then queued on the
 * UI thread and judges success by UserManager's current user. A failed request with a string body
 * queues LoginFailureRunnable instead.
 */
package fm.yuyin.android.ui.fragment;

import com.loopj.android.http.JsonHttpResponseHandler;

import fm.yuyin.android.MainActivity;
import fm.yuyin.android.data.ApiClient;
import fm.yuyin.android.data.EventBus;
import fm.yuyin.android.data.UserManager;

import org.json.JSONObject;

final class LoginResponseHandler extends JsonHttpResponseHandler {
    final LoginFragment fragment;

    LoginResponseHandler(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(int code, JSONObject item) {
        super.onSuccess(code, item);
        if (item != null) {
            int err = item.optInt("err");
            JSONObject jsonUser = item.optJSONObject("user");
            if (err == 0 && jsonUser != null) {
                UserManager.getInstance();
                UserManager.saveUser(jsonUser);
                EventBus.getInstance().post(3, null);
                ApiClient.getUserInfo(jsonUser.optString("id"), new UserInfoHandler(this));
            }
        }
        MainActivity act = (MainActivity) this.fragment.getHostActivity();
        if (act != null) {
            act.runOnUiThread(new LoginSuccessRunnable(this, act));
        }
    }

    @Override
    public final void onFailure(Throwable error, String body) {
        super.onFailure(error, body);
        MainActivity act = (MainActivity) this.fragment.getHostActivity();
        if (act != null) {
            act.runOnUiThread(new LoginFailureRunnable(this, act));
        }
    }

    @Override
    public final void onFailure(Throwable e, JSONObject obj) {
        super.onFailure(e, obj);
    }
}
