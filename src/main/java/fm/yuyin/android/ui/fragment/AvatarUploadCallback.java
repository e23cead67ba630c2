/*
 * Handles the avatar upload response during registration. A non-blank "url" in the JSON continues
 * registration with the stored username, password and email plus that URL. A blank URL or a
 * request failure shows a toast and resets the form through refreshUi.
 */
package fm.yuyin.android.ui.fragment;

import com.loopj.android.http.JsonHttpResponseHandler;

import fm.yuyin.android.MainActivity;
import fm.yuyin.android.util.TextHelper;

import org.json.JSONObject;

final class AvatarUploadCallback extends JsonHttpResponseHandler {
    final RegisterFragment fragment;
    private final String password;
    private final String username;
    private final String email;

    AvatarUploadCallback(RegisterFragment fragment, String username, String password, String email) {
        this.fragment = fragment;
        this.username = username;
        this.password = password;
        this.email = email;
    }

    @Override // JsonHttpResponseHandler
    public void onSuccess(int i, JSONObject response) {
        super.onSuccess(i, response);
        // A null response is treated like a missing URL, so it also ends in the failure branch.
        String url = response != null ? response.optString("url") : null;
        if (TextHelper.isBlank(url)) {
            MainActivity mainActivity = (MainActivity) this.fragment.getHostActivity();
            // With no host activity, neither the toast nor refreshUi runs and the callback just
            // returns.
            if (mainActivity != null) {
                mainActivity.showToast("上传头像失败");
                this.fragment.refreshUi();
                return;
            }
            return;
        }
        this.fragment.register(this.username, this.password, this.email, url);
    }

    @Override // JsonHttpResponseHandler
    public void onFailure(Throwable error, String str) {
        super.onFailure(error, str);
        MainActivity mainActivity = (MainActivity) this.fragment.getHostActivity();
        if (mainActivity != null) {
            mainActivity.showToast("上传头像失败");
            this.fragment.refreshUi();
        }
    }
}
