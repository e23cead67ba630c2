/*
 * Only closes the login fragment's loading dialog, with no toast or page change.
 */
package fm.yuyin.android.ui.fragment;

final class LoginDismissRunnable implements Runnable {
    final LoginFragment fragment;

    LoginDismissRunnable(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.loadingDialog.dismiss();
    }
}
