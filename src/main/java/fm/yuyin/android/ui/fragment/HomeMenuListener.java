/*
 * On click, hides the home fragment's popText (8 is View.GONE) and opens the left menu of the
 * hosting MainActivity.
 */
package fm.yuyin.android.ui.fragment;

import android.view.View;

import fm.yuyin.android.MainActivity;

final class HomeMenuListener implements View.OnClickListener {
    final HomeFragment fragment;

    HomeMenuListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.popText.setVisibility(8);
        ((MainActivity) this.fragment.getHostActivity()).showLeftMenu();
    }
}
