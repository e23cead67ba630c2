/*
 * Runs on the UI thread once the package is saved. It closes the upgrade dialog and starts a VIEW
 * intent on the file with the Android package MIME type.
 */
package fm.yuyin.android.ui.dialog;

import android.content.Intent;
import android.net.Uri;

import fm.yuyin.android.MainActivity;

import java.io.File;

final class InstallApkTask implements Runnable {
	private final File apkFile;
	final ApkDownloadThread downloadThread;
	private final MainActivity activity;

	InstallApkTask(ApkDownloadThread downloadThread, File apkFile, MainActivity activity) {
		this.downloadThread = downloadThread;
		this.apkFile = apkFile;
		this.activity = activity;
	}

	public final void run() {
		this.downloadThread.dialog.dismiss();
		Intent intent = new Intent("android.intent.action.VIEW");
		// 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, so the handling activity starts in its own
		// task.
		intent.setFlags(268435456);
		Uri uri = Uri.parse("file://".concat(this.apkFile.getPath()));
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		this.activity.startActivity(intent);
	}
}
