/*
 * Confirm handler for MainActivity's login prompt. It records the page now shown as the top
 * fragment's return page, pushes a new WelcomeFragment into the centre with showPage, and then
 * dismisses the dialog.
 */
package fm.yuyin.android;

import android.view.View;

import fm.yuyin.android.ui.dialog.TipDialog;
import fm.yuyin.android.ui.fragment.BaseFragment;
import fm.yuyin.android.ui.fragment.WelcomeFragment;

final class LoginDialogClickListener implements View.OnClickListener {
	final MainActivity activity;
	
	private final TipDialog dialog;

	LoginDialogClickListener(MainActivity activity, TipDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		BaseFragment fragment = new WelcomeFragment();
		// This is recorded before the push, while currentFragment() still gives the page the user
		// was on.
		activity.topFragment.setReturnFragment(activity.topFragment.currentFragment());
		activity.showPage(fragment);
		dialog.dismiss();
	}
}
