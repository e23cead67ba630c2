/*
 * Closes the registration loading dialog, then checks whether UserManager now has a current user.
 * If so it opens RecommendUserFragment through the activity; otherwise it shows a login failure
 * toast.
 */
package fm.yuyin.android.ui.fragment;

import fm.yuyin.android.MainActivity;
import fm.yuyin.android.data.UserManager;

final class RegisterSuccessRunnable implements Runnable {
    final RegisterLoginCallback outer;
    private final MainActivity activity;

    RegisterSuccessRunnable(RegisterLoginCallback outer, MainActivity activity) {
        this.outer = outer;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Two outer hops reach RegisterFragment: RegisterLoginCallback, then RegisterCallback.
        this.outer.outer.fragment.loadingDialog.dismiss();
        if (UserManager.getInstance().getCurrentUser() == null) {
            this.activity.showToast("登陆失败，请重试");
        } else {
            this.activity.showPage(new RecommendUserFragment());
        }
    }
}
