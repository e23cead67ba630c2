/*
 * Queued by LoginResponseHandler after a failed login request; it closes the fragment's loading
 * dialog and shows a login-failed toast on the given activity.
 */
package fm.yuyin.android.ui.fragment;

import fm.yuyin.android.MainActivity;

final class LoginFailureRunnable implements Runnable {
    final LoginResponseHandler owner;
    private final MainActivity activity;

    LoginFailureRunnable(LoginResponseHandler owner, MainActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.owner.fragment.loadingDialog.dismiss();
        this.activity.showToast("登陆失败，请重试");
    }
}
