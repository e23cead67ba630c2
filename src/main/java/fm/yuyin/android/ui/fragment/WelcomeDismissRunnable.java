/*
 * Dismisses the welcome fragment's loading dialog; as a Runnable, it can be posted so the dismiss
 * runs on the UI thread.
 */
package fm.yuyin.android.ui.fragment;

final class WelcomeDismissRunnable implements Runnable {

	
	WelcomeDismissRunnable(WelcomeFragment welcomeFragment)
    {
        this.welcomeFragment = welcomeFragment;
    }

    @Override
    public final void run()
    {
        welcomeFragment.loadingDialog.dismiss();
    }

	final WelcomeFragment welcomeFragment;
}
