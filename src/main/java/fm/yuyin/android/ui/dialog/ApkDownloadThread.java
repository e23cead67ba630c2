/*
 * Downloads the upgrade package on a background thread from the url in the dialog's upgrade info
 * and saves it as upgrade.apk under the storage root. It then posts InstallApkTask to the owner
 * activity's UI thread. A null or empty response, or any exception, reports failure to the dialog
 * instead. The progress layout is hidden afterwards.
 */
package fm.yuyin.android.ui.dialog;

import fm.yuyin.android.MainActivity;
import fm.yuyin.android.util.HttpFetcher;
import fm.yuyin.android.util.SystemUtil;

import java.io.File;

final class ApkDownloadThread extends Thread {
	final UpgradeDialog dialog;

	ApkDownloadThread(UpgradeDialog dialog) {
		super();
		this.dialog = dialog;
	}

	public final void run() {
		super.run();
		String url = this.dialog.upgradeInfo.optString("url");
		HttpFetcher fetcher = new HttpFetcher();
		try {
			byte[] data = fetcher.fetch(url);
			if (data != null && data.length > 0) {
				File apkFile = new File(new StringBuilder().append(fm.yuyin.android.data.StoragePaths.rootDir).append(
						"upgrade.apk").toString());
				SystemUtil.saveFile(apkFile, data);
				MainActivity ownerActivity = (MainActivity) this.dialog.getOwnerActivity();
				if (ownerActivity != null) {
					ownerActivity.runOnUiThread(new InstallApkTask(this, apkFile, ownerActivity));
				}
			} else {
				this.dialog.onDownloadFailed();
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.dialog.onDownloadFailed();
		}

		this.dialog.hideProgress();
	}
}
