/*
 * Handles the registration response. With "err" 0 it waits one second, then requests the new
 * user's info by the id under "user", and RegisterLoginCallback continues from there. A non-zero
 * err or a request failure shows a toast and calls refreshUi.
 */
package fm.yuyin.android.ui.fragment;

import com.loopj.android.http.JsonHttpResponseHandler;

import fm.yuyin.android.MainActivity;
import fm.yuyin.android.data.ApiClient;

import org.json.JSONObject;

final class RegisterCallback extends JsonHttpResponseHandler {
    final RegisterFragment fragment;

    RegisterCallback(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override // JsonHttpResponseHandler
    public void onSuccess(int i, JSONObject response) {
        super.onSuccess(i, response);
        String result = "success>>" + response;
        // A null response does nothing at all: no toast and no refreshUi.
        if (response != null) {
            if (response.optInt("err") == 0) {
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                ApiClient.getUserInfo(response.optJSONObject("user").optString("id"), new RegisterLoginCallback(this));
                return;
            }
            // In this non-zero err branch, refreshUi runs even when there is no host activity.
            MainActivity mainActivity = (MainActivity) this.fragment.getHostActivity();
            if (mainActivity != null) {
                mainActivity.showToast("注册失败，请重试");
            }
            this.fragment.refreshUi();
        }
    }

    @Override // JsonHttpResponseHandler
    public void onFailure(Throwable error, String str) {
        super.onFailure(error, str);
        MainActivity mainActivity = (MainActivity) this.fragment.getHostActivity();
        // On request failure, both the toast and refreshUi run only when a host activity exists.
        if (mainActivity != null) {
            mainActivity.showToast("注册失败");
            this.fragment.refreshUi();
        }
    }
}
