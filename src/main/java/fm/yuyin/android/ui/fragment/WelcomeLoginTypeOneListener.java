/*
 * Third-party login listener for login type 1. On success it calls
 * WelcomeFragment.connectThirdParty with type 1; on failure it calls showLoadingOnUi and shows the
 * login-failure message.
 */
package fm.yuyin.android.ui.fragment;

import fm.yuyin.android.thirdplatform.LoginCallback;

final class WelcomeLoginTypeOneListener implements LoginCallback{

    WelcomeLoginTypeOneListener(WelcomeFragment welcomefragment)
    {
        this.welcomeFragment = welcomefragment;
    }

    @Override
    public final void onLoginSuccess()
    {
        WelcomeFragment.connectThirdParty(welcomeFragment, 1);
    }

    @Override
    public final void onLoginFailure()
    {
        welcomeFragment.showLoadingOnUi();
        welcomeFragment.showMessage("登录失败请重试");
    }

    final WelcomeFragment welcomeFragment;
}
