/*
 * Closes RegisterFragment's loading dialog when run.
 */
package fm.yuyin.android.ui.fragment;

final class RegisterDismissRunnable implements Runnable {
    final RegisterFragment fragment;

    RegisterDismissRunnable(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.fragment.loadingDialog.dismiss();
    }
}
