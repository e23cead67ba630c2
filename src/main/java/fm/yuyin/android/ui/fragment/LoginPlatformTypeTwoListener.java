/*
 * Links a third-party platform login back to the fragment. Success continues through
 * LoginFragment.loginByPlatform with platform type 2; failure ends the login state and shows a
 * failure toast.
 */
package fm.yuyin.android.ui.fragment;

import fm.yuyin.android.thirdplatform.LoginCallback;

final class LoginPlatformTypeTwoListener implements LoginCallback {
    final LoginFragment fragment;

    LoginPlatformTypeTwoListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoginSuccess() {
        LoginFragment.loginByPlatform(this.fragment, 2);
    }

    @Override
    public final void onLoginFailure() {
        this.fragment.onLoginFinished();
        this.fragment.showToast("登录失败请重试");
    }
}
