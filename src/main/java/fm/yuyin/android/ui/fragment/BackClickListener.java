/*
 * Click handler that passes a tap on to the host activity's back-press handling, and does nothing
 * once the fragment has no host activity.
 */
package fm.yuyin.android.ui.fragment;

import android.app.Activity;
import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final BaseFragment fragment;

    BackClickListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Activity act = fragment.getHostActivity();
        if (act != null) {
            act.onBackPressed();
        }
    }
}
