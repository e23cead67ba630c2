/*
 * On a successful third-party login, hands BindResultUpdater to the UI thread so the fragment's
 * sina row is marked as bound. Failures are ignored, and so is a success that arrives after the
 * host activity is gone.
 */
package fm.yuyin.android.ui.fragment;

import android.app.Activity;

import fm.yuyin.android.thirdplatform.LoginCallback;

final class BindResultListener
    implements LoginCallback
{
    BindResultListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoginSuccess() {
        Activity mainActivity = fragment.getHostActivity();
        if(mainActivity != null) {
            mainActivity.runOnUiThread(new BindResultUpdater(this));
        }
    }

    @Override
    public final void onLoginFailure()
    {
    }

    final SettingFragment fragment;
}
