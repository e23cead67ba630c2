package fm.yuyin.android.ui.fragment;

import fm.yuyin.android.MainActivity;
import fm.yuyin.android.data.EventBus;
import fm.yuyin.android.data.UserManager;

import org.json.JSONObject;

final class RegisterLoginCallback extends com.a.a.a.i {
    final RegisterCallback outer;

    RegisterLoginCallback(RegisterCallback outer) {
        this.outer = outer;
    }

    @Override // com.a.a.a.i
    public void a(int i, JSONObject response) {
        super.a(i, response);
        // A null response or non-zero err does nothing; the loading dialog stays up.
        if (response != null && response.optInt("err") == 0) {
            JSONObject user = response.optJSONObject("user");
            UserManager.getInstance();
            UserManager.saveUser(user);
            MainActivity mainActivity = (MainActivity) this.outer.fragment.getHostActivity();
            if (mainActivity != null) {
                mainActivity.showToast("注册成功");
                // Event 3 and the follow-up screen are posted only while the host activity exists.
                EventBus.getInstance().post(3, null);
                mainActivity.runOnUiThread(new RegisterSuccessRunnable(this, mainActivity));
            }
            // The form is reset even when the activity is gone.
            this.outer.fragment.refreshUi();
        }
    }

    @Override // com.a.a.a.i
    public void a(Throwable error, String str) {
        super.a(error, str);
        MainActivity mainActivity = (MainActivity) this.outer.fragment.getHostActivity();
        if (mainActivity != null) {
            mainActivity.showToast("注册失败，请重试");
        }
        this.outer.fragment.refreshUi();
    }
}
