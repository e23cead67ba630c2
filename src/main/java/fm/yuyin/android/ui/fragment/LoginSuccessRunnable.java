/*
 * Runs on the UI thread after each successful login reply. It closes the loading dialog, then
 * relies on UserManager's current user rather than the reply to choose between a retry toast and
 * the RecommendUserFragment page.
 */
package fm.yuyin.android.ui.fragment;

import fm.yuyin.android.MainActivity;
import fm.yuyin.android.data.UserManager;

final class LoginSuccessRunnable implements Runnable {
    final LoginResponseHandler owner;
    private final MainActivity activity;

    LoginSuccessRunnable(LoginResponseHandler owner, MainActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.owner.fragment.loadingDialog.dismiss();
        UserManager um = UserManager.getInstance();
        if (um.getCurrentUser() == null) {
            this.activity.showToast("登陆失败，请重试");
        } else {
            this.activity.showPage(new RecommendUserFragment());
        }
    }
}
