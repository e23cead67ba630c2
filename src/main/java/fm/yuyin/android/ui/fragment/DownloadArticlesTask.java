/*
 * Fetches a saved article list for offline use on a background thread while a modal loading dialog
 * shows progress. execute takes two strings, a list key and a decimal code. Each article is saved
 * to the offline store under that code and its image is written to the image directory under four
 * cache keys. The track list for the code is then read from ArticleDb, saved into the count store
 * and flushed.
 */
package fm.yuyin.android.ui.fragment;

import android.os.AsyncTask;

import fm.yuyin.android.MyApplication;
import fm.yuyin.android.bitmap.ImageCache;
import fm.yuyin.android.bitmap.ImageLoader;
import fm.yuyin.android.bitmap.ImageRequest;
import fm.yuyin.android.data.StoragePaths;
import fm.yuyin.android.data.bean.Article;
import fm.yuyin.android.offline.store.ArticleDb;
import fm.yuyin.android.offline.store.ArticleItem;
import fm.yuyin.android.offline.store.OfflineCountStore;
import fm.yuyin.android.ui.dialog.LoadingDialog;
import fm.yuyin.android.util.SystemUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

final class DownloadArticlesTask extends AsyncTask<String, Integer, Void> {
	LoadingDialog dialog;
	final OfflineFragment fragment;
	
	DownloadArticlesTask(OfflineFragment fragment) {
		this.fragment = fragment;
	}
	
	private Void downloadArticles(String... params) {
		String key = params[0];
		// params[1] must be a decimal integer string, as DownloadClickListener passes through
		// String.valueOf. Any other value makes Integer.valueOf throw.
		int code = Integer.valueOf(params[1]);
		int downloaded = 0;
		
		OfflineCountStore store = OfflineCountStore.getInstance(MyApplication.context);
		final ArrayList<Article> articles = store.readArticleList(key);
		
		Article article;
		
		for (int i = 0; i < articles.size(); ++i) {
			article = articles.get(i);
			store.saveArticle(article, code, "");
			
			store = OfflineCountStore.getInstance(MyApplication.context);
			// the article image is cached once under each of these image types
			final int[] wantedImages = new int[] { 6, 4, 7, 2 };
			
			for (int type : wantedImages) {
				ImageRequest request = new ImageRequest(article.getImageUrl(), type);
				
				// The bytes come from the same article URL on each pass. The type only changes the
				// cache key and so the file name.
				byte[] bytes = ImageLoader.downloadBitmap(article.getImageUrl());
				
				// When the download returns null, that type is skipped and the loop moves on.
				if (bytes != null) {
					try {
						// The file name is the disk hash of the request's cache key, so a later
						// request with the same URL and type maps to this file. A failed write is
						// swallowed.
						final String fileName = ImageCache.hashKeyForDisk(request.getCacheKey());
						final String filePath = StoragePaths.imageDir + fileName;
						final File file = new File(filePath);
						SystemUtil.saveFile(file, bytes);
					} catch (IOException e) {}
				}
			}
			
			// Progress is sent as (done, total), e.g. (3, 10) after the third of ten articles,
			// which onProgressUpdate shows as 已获取到3/10.
			publishProgress(++downloaded, articles.size());
		}
		
		// This runs only after every article has been saved, so the list read here includes them.
		final List<ArticleItem> models = ArticleDb.getInstance(fragment.getHostActivity()).getTrackList(code);
		
		OfflineCountStore.getInstance(MyApplication.context).saveArticles(models);
		OfflineCountStore.getInstance(MyApplication.context).flush();
		
		return null;
	}
	
	@Override
	protected Void doInBackground(String... params) {
		return downloadArticles(params);
	}
	
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		dialog.dismiss();
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
		dialog = new LoadingDialog(fragment.getHostActivity());
		dialog.setMessage("正在获取数据...");
		// Not cancelable, so the dialog stays up until onPostExecute dismisses it.
		dialog.setCancelable(false);
		dialog.show();
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
		super.onProgressUpdate(progress);
		
		dialog.setMessage("已获取到" + progress[0] + "/" + progress[1]);
	}
}
