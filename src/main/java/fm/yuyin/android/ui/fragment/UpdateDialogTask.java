/*
 * Shows an UpgradeDialog with the update JSON on the stored activity, unless the static
 * NavigationFragment.guideShown flag is already set. Setting the flag afterwards means later runs
 * show nothing. UpdateCheckListener fills in activity and data before it posts the task.
 */
package fm.yuyin.android.ui.fragment;

import android.app.Activity;

import fm.yuyin.android.ui.dialog.UpgradeDialog;

import org.json.JSONObject;

final class UpdateDialogTask implements Runnable {
	
	UpdateDialogTask(NavigationFragment navigationfragment) {
		fragment = navigationfragment;
	}
	
	public final void run() {
		if (NavigationFragment.guideShown) {
			return;
		} else {
			UpgradeDialog upgradedialog = new UpgradeDialog(activity);
			upgradedialog.setOwnerActivity(activity);
			upgradedialog.setUpgradeInfo(data);
			upgradedialog.show();
			NavigationFragment.guideShown = true;
			return;
		}
	}
	
	Activity activity;
	JSONObject data;
	final NavigationFragment fragment;
}
