/*
 * Swaps the home fragment's content. Each message carries a BaseFragment in obj, which becomes
 * HomeFragment.currentFragment and replaces whatever occupies homecontainer, using the tab
 * animations.
 */
package fm.yuyin.android.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;

import fm.yuyin.android.R;

final class FragmentSwitchHandler extends Handler {
    final HomeFragment fragment;

    FragmentSwitchHandler(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        try {
            BaseFragment fragment = (BaseFragment) msg.obj;
            this.fragment.currentFragment = fragment;
            FragmentTransaction ft = this.fragment.getFragmentManager().beginTransaction();
            fragment.setPosition(R.id.homecontainer);
            ft.setCustomAnimations(R.anim.tab_in, R.anim.tab_out);
            ft.replace(R.id.homecontainer, fragment);
            // Allowing state loss lets the swap commit even after the activity's state has been
            // saved, though such a transaction can be lost on restore.
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
        }
    }
}
