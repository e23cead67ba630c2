/*
 * Login callback for the QQ share toggle. On success, PublishBgmStartRunnable brightens the QQ
 * icon and sets qqChecked on the UI thread. On failure, the icon is dimmed and the flag cleared
 * right away on the calling thread.
 */
package fm.yuyin.android.ui.fragment;

import android.app.Activity;

import fm.yuyin.android.thirdplatform.LoginCallback;

final class PublishBgmListener implements LoginCallback {
    final PublishFragment fragment;

    PublishBgmListener(PublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoginSuccess() {
        Activity activity = fragment.getHostActivity();
        if (null != activity) {
            activity.runOnUiThread(new PublishBgmStartRunnable(this));
        }
    }

    @Override
    public final void onLoginFailure() {
        PublishFragment.dimIcon(fragment.qqIcon);
        fragment.qqChecked = false;
    }
}
