/*
 * Posted to the UI thread after a failed upgrade download; it closes the upgrade dialog and shows
 * a retry toast through the owner activity.
 */
package fm.yuyin.android.ui.dialog;

import fm.yuyin.android.MainActivity;

final class DownloadFailedTask implements Runnable {
	private final MainActivity activity;
	final UpgradeDialog dialog;

	DownloadFailedTask(UpgradeDialog dialog, MainActivity activity) {
		this.dialog = dialog;
		this.activity = activity;
	}

	public final void run() {
		this.dialog.dismiss();
		this.activity.showToast("下载失败 ，请重试");
	}
}
