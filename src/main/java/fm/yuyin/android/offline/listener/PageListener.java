package fm.yuyin.android.offline.listener;

import fm.yuyin.android.offline.store.ArticleItem;

/**
 * Told by DownloadManager when an offline item's audio has been downloaded or has failed.
 */
public interface PageListener {
	/**
	 * Called on the download thread.
	 */
	void onDownloadFinished(ArticleItem item);

	/**
	 * returnCode is the HTTP status, or -1 with the exception text when the transfer threw.
	 */
	void onDownloadFailed(ArticleItem item, int returnCode, String errorMsg);
}
