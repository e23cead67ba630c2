/*
 * Third-party login listener for login type 2. On success it calls
 * WelcomeFragment.connectThirdParty with type 2; on failure it calls showLoadingOnUi and shows the
 * login-failure message.
 */
package fm.yuyin.android.ui.fragment;

import fm.yuyin.android.thirdplatform.LoginCallback;

final class WelcomeLoginTypeTwoListener implements LoginCallback{
	
	WelcomeLoginTypeTwoListener(WelcomeFragment welcomeFragment)
    {
        this.welcomeFragment = welcomeFragment;
    }

    @Override
    public final void onLoginSuccess()
    {
        WelcomeFragment.connectThirdParty(welcomeFragment, 2);
    }

    @Override
    public final void onLoginFailure()
    {
        welcomeFragment.showLoadingOnUi();
        welcomeFragment.showMessage("登录失败请重试");
    }

	final WelcomeFragment welcomeFragment;
}
