/*
 * Same flow as BindResultListener, but for the qq row. A successful login queues
 * SecondBindResultUpdater on the UI thread while the fragment still has a host activity; a failure
 * does nothing.
 */
package fm.yuyin.android.ui.fragment;

import android.app.Activity;

import fm.yuyin.android.thirdplatform.LoginCallback;

final class SecondBindResultListener
    implements LoginCallback
{
    SecondBindResultListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoginSuccess()
    {
        Activity mainActivity = fragment.getHostActivity();
        if(mainActivity != null) {
            mainActivity.runOnUiThread(new SecondBindResultUpdater(this));
        }
    }

    @Override
    public final void onLoginFailure()
    {
    }

    final SettingFragment fragment;
}
