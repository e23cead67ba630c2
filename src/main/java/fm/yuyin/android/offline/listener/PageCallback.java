package fm.yuyin.android.offline.listener;

/**
 * Told by FavorStore when the pending offline downloads must stop, e.g. with no network.
 */
public interface PageCallback {
	/**
	 * DownloadManager pauses the items; they wait again only through resumeTask or another add.
	 */
	void onStopped();
}
