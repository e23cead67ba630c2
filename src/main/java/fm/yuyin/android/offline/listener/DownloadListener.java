package fm.yuyin.android.offline.listener;

import java.util.List;

/**
 * Given DownloadManager's list of ArticleItem each time an item is added, removed or changes; it
 * may be called from the download thread.
 */
public interface DownloadListener {
	/**
	 * The list is a copy, shared by every listener of the same change.
	 */
	void displayList(List items);
}
