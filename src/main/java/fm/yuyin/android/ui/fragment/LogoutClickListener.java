/*
 * Click listener on the settings page. It logs the user out through UserManager, then asks the
 * host MainActivity to reload its fragments.
 */
package fm.yuyin.android.ui.fragment;

import android.view.View;

import fm.yuyin.android.MainActivity;
import fm.yuyin.android.data.UserManager;

final class LogoutClickListener implements View.OnClickListener {
    SettingFragment fragment;

    LogoutClickListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        UserManager.getInstance();
        UserManager.logout();
        MainActivity activity = (MainActivity) this.fragment.getHostActivity();
        // Without a host activity the logout still happens, and only the reload is skipped.
        if (activity != null) {
            activity.reloadFragments();
        }
    }
}
