/*
 * Finishes a login on the UI thread by closing the fragment's loading dialog. It then checks
 * UserManager for a current user: with none it shows a failure toast, and otherwise it moves to a
 * RecommendUserFragment page.
 */
package fm.yuyin.android.ui.fragment;

import fm.yuyin.android.MainActivity;
import fm.yuyin.android.data.UserManager;

final class LoginCompleteRunnable implements Runnable {
    final LoginFragment fragment;
    private final MainActivity activity;

    LoginCompleteRunnable(LoginFragment fragment, MainActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.fragment.loadingDialog.dismiss();

        UserManager um = UserManager.getInstance();
        if (um.getCurrentUser() == null) {
            this.activity.showToast("登陆失败请重试");
        } else {
            this.activity.showPage(new RecommendUserFragment());
        }
    }
}
