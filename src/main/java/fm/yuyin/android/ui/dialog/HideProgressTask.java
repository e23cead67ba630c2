/*
 * Hides the upgrade dialog's progress layout; hideProgress posts it to that view so it runs on the
 * UI thread.
 */
package fm.yuyin.android.ui.dialog;

import android.view.View;

final class HideProgressTask implements Runnable {
	final UpgradeDialog dialog;

	HideProgressTask(UpgradeDialog dialog) {
		this.dialog = dialog;
	}

	public final void run() {
		this.dialog.progressLayout.setVisibility(View.GONE);
	}
}
