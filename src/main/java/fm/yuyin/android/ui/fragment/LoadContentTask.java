/*
 * Loads the offline article list for a content type from ArticleDb on a background thread. It then
 * gives the list to the fragment's content adapter on the UI thread. execute takes the content
 * type as its first Integer.
 */
package fm.yuyin.android.ui.fragment;

import android.os.AsyncTask;

import fm.yuyin.android.offline.store.ArticleDb;
import fm.yuyin.android.offline.store.ArticleItem;

import java.util.List;

final class LoadContentTask extends AsyncTask<Integer, Void, List<ArticleItem>> {
	final OfflineContentFragment fragment;
	
	LoadContentTask(OfflineContentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected List<ArticleItem> doInBackground(Integer... params) {
		int contentType = params[0];
		
		return ArticleDb.getInstance(fragment.getHostActivity()).getArticleList(contentType);
	}
	
	@Override
	protected void onPostExecute(List<ArticleItem> result) {
		super.onPostExecute(result);
		
		// A null result leaves the adapter's current items and display untouched.
		if (result != null) {
			fragment.contentAdapter.setItems(result);
			fragment.contentAdapter.notifyDataSetChanged();
		}
	}
}
