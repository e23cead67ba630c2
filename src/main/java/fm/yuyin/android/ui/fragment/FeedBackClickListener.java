/*
 * Click listener on the settings page that opens a new FeedBackFragment through the host
 * MainActivity's showPage.
 */
package fm.yuyin.android.ui.fragment;

import android.view.View;

import fm.yuyin.android.MainActivity;

final class FeedBackClickListener implements View.OnClickListener {
    SettingFragment fragment;

    FeedBackClickListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // The cast has no null check, so the fragment must be attached to a MainActivity when the
        // click arrives.
        MainActivity activity = (MainActivity) this.fragment.getHostActivity();
        activity.showPage((BaseFragment) (new FeedBackFragment()));
    }
}
