/*
 * Dismisses the welcome loading dialog and then checks UserManager for a current user. With no
 * user it shows a login-failure toast; otherwise it opens a new RecommendUserFragment through the
 * activity.
 */
package fm.yuyin.android.ui.fragment;

import fm.yuyin.android.MainActivity;
import fm.yuyin.android.data.UserManager;

final class WelcomeNavigateRunnable implements Runnable{

	WelcomeNavigateRunnable(WelcomeFragment welcomeFragment, MainActivity mainactivity)
    {
        this.welcomeFragment = welcomeFragment;
        activity = mainactivity;
    }

    @Override
    public final void run()
    {
        welcomeFragment.loadingDialog.dismiss();
        // The user is checked after the dismiss, so the dialog closes on both paths.
        if (UserManager.getInstance().getCurrentUser() == null)
        {
            activity.showToast("登陆失败请重试");
        } else
        {
            activity.showPage(new RecommendUserFragment());
        }
    }

    private final MainActivity activity;
	final WelcomeFragment welcomeFragment;
}
