/*
 * Final step of registration. With "err" 0 it saves the returned user through UserManager, shows a
 * success toast, posts event 3 and queues RegisterSuccessRunnable on the UI thread. refreshUi
 * follows both success and request failure.
 */
package fm.yuyin.android.ui.fragment;

import com.loopj.android.http.JsonHttpResponseHandler;

import fm.yuyin.android.MainActivity;
import fm.yuyin.android.data.EventBus;
import fm.yuyin.android.data.UserManager;

import org.json.JSONObject;

final class RegisterLoginCallback extends JsonHttpResponseHandler {
    final RegisterCallback outer;

    RegisterLoginCallback(RegisterCallback outer) {
        this.outer = outer;
    }

    @Override // JsonHttpResponseHandler
    public void onSuccess(int i, JSONObject response) {
        super.onSuccess(i, response);
        // A null response or a non-zero err ends silently: no toast, no refreshUi, and the loading
        // dialog is not touched.
        if (response != null && response.optInt("err") == 0) {
            JSONObject user = response.optJSONObject("user");
            UserManager.getInstance();
            UserManager.saveUser(user);
            MainActivity mainActivity = (MainActivity) this.outer.fragment.getHostActivity();
            if (mainActivity != null) {
                mainActivity.showToast("注册成功");
                EventBus.getInstance().post(3, null);
                // The toast, the event and the queued runnable all depend on a host activity;
                // without one only the saved user and refreshUi remain.
                mainActivity.runOnUiThread(new RegisterSuccessRunnable(this, mainActivity));
            }
            this.outer.fragment.refreshUi();
        }
    }

    @Override // JsonHttpResponseHandler
    public void onFailure(Throwable error, String str) {
        super.onFailure(error, str);
        MainActivity mainActivity = (MainActivity) this.outer.fragment.getHostActivity();
        if (mainActivity != null) {
            mainActivity.showToast("注册失败，请重试");
        }
        this.outer.fragment.refreshUi();
    }
}
