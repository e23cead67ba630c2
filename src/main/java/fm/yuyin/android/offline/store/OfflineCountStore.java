package fm.yuyin.android.offline.store;

import android.content.Context;

import fm.yuyin.android.data.ApiClient;
import fm.yuyin.android.data.bean.Article;
import fm.yuyin.android.util.HttpFetcher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * "Offline all": reads a whole article list, saves its articles for an offline type and hands
 * them to DownloadManager.
 */
public final class OfflineCountStore {
	private static OfflineCountStore instance;
	final Context context;
	final List<ArticleItem> pending = new ArrayList<ArticleItem>();

	private OfflineCountStore(Context context) {
		this.context = context;
	}

	public static void init(Context context) {
		getInstance(context);
	}

	public static synchronized OfflineCountStore getInstance(Context context) {
		if (instance == null) {
			// Keeps the application context so the singleton never holds an Activity; any context
			// passed after the first call is ignored.
			instance = new OfflineCountStore(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Fetches a getlist/gettop list on the calling thread. Each article is also kept in
	 * ArticleCache, so it opens without the network.
	 */
	public ArrayList<Article> readArticleList(String url) {
		ArrayList<Article> articles = new ArrayList<Article>();
		// A null fetch gives an empty list, and a parse failure returns only the articles read
		// before it.
		byte[] data = new HttpFetcher().fetch(url);
		if (data != null) {
			try {
				JSONArray nodes = new JSONObject(new String(data, "UTF-8")).optJSONArray("nodes");
				// A body without a "nodes" array gives no articles.
				for (int i = 0; nodes != null && i < nodes.length(); i++) {
					articles.add(ApiClient.parseArticle(nodes.optJSONObject(i), true));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return articles;
	}

	/**
	 * Saves the article as waiting for the type, with the given detail text.
	 */
	public void saveArticle(Article article, int type, String detail) {
		// Goes straight to ArticleDb; it does not pass through pending or flush.
		ArticleItem item = new ArticleItem(article.getArticleId(), type, article.getJson());
		item.detailText = detail;
		ArticleDb.getInstance(context).save(item);
	}

	/**
	 * Only collects items, duplicates included; nothing reaches DownloadManager until flush.
	 */
	public synchronized void saveArticles(List<ArticleItem> items) {
		pending.addAll(items);
	}

	/**
	 * Queues the saved items for download.
	 */
	public void flush() {
		List<ArticleItem> items;
		synchronized (this) {
			// Copy and clear under the lock, then hand over outside it, so DownloadManager runs
			// without this lock held and items saved meanwhile wait for the next flush.
			items = new ArrayList<ArticleItem>(pending);
			pending.clear();
		}
		for (ArticleItem item : items) {
			DownloadManager.getInstance(context).add(item);
		}
	}

	/**
	 * Removes every offline item and its audio.
	 */
	public void clear() {
		for (ArticleItem item : ArticleDb.getInstance(context).queryAll()) {
			remove(item);
		}
	}

	/**
	 * The number of different articles offline, over all types.
	 */
	public int getCount() {
		return ArticleDb.getInstance(context).countArticles();
	}

	public void remove(ArticleItem item) {
		DownloadManager.getInstance(context).delete(item);
	}
}
