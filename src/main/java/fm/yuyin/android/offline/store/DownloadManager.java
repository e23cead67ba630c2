package fm.yuyin.android.offline.store;

import android.content.Context;

import fm.yuyin.android.data.EventBus;
import fm.yuyin.android.data.bean.Article;
import fm.yuyin.android.offline.listener.DownloadListener;
import fm.yuyin.android.offline.listener.PageCallback;
import fm.yuyin.android.offline.listener.PageListener;
import fm.yuyin.android.util.TextHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * The offline download queue: one thread downloads the waiting items' audio, one at a time, into
 * the music folder. Each status change is saved in ArticleDb, handed to the listeners and posted
 * as event 18; adding or deleting an item posts event 19.
 */
public final class DownloadManager implements PageCallback, Runnable {
	private static DownloadManager instance;
	final Context context;
	final List<ArticleItem> tasks = new ArrayList<ArticleItem>();
	final List<DownloadListener> listeners = new ArrayList<DownloadListener>();
	final List<PageListener> pageListeners = new ArrayList<PageListener>();
	private Thread worker;

	private DownloadManager(Context context) {
		this.context = context;
		// Items that were downloading when the app stopped wait again; their partial file is kept.
		for (ArticleItem item : ArticleDb.getInstance(context).queryAll()) {
			// The partial .tmp file stays, so the next run sends a Range request and goes on from
			// it.
			if (item.status == 1) {
				item.status = 3;
			}
			tasks.add(item);
		}
	}

	/**
	 * Restores the saved items and starts the waiting ones.
	 */
	public static void init(Context context) {
		getInstance(context).start();
	}

	public static synchronized DownloadManager getInstance(Context context) {
		if (instance == null) {
			instance = new DownloadManager(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Adds the article's audio to the download list, unless it is there already.
	 */
	public void addArticle(Article article) {
		add(new ArticleItem(article.getArticleId(), 0, article.getJson()));
	}

	/**
	 * Queues an item; one already in the list waits again unless it is done.
	 */
	public void add(ArticleItem item) {
		synchronized (this) {
			// Matches by article and type, so a new object for a listed item finds the listed one.
			int pos = tasks.indexOf(item);
			if (pos < 0) {
				tasks.add(item);
				item.status = 3;
				ArticleDb.getInstance(context).save(item);
			} else {
				// Saved again (e.g. offline once more): a running item goes on, a done one stays
				// done while its file is there, and the row gets its state back.
				ArticleItem task = tasks.get(pos);
				// A waiting, paused or failed item waits again, and so does a done one whose file
				// is gone.
				if (task.status != 1 && (task.status != 5 || !task.getFile().exists())) {
					task.status = 3;
				}
				ArticleDb.getInstance(context).update(task);
			}
		}
		// Events and listeners run outside the lock.
		EventBus.getInstance().post(19, item);
		changed();
		// The status was set under the lock, so either the worker's next() sees it or the worker
		// has already cleared itself and start makes a new one.
		start();
	}

	public void pauseTask(ArticleItem item) {
		// A running download sees the new status after its current read and stops; its .tmp file
		// is kept for resuming.
		if (item.status == 1 || item.status == 3) {
			setStatus(item, 2);
		}
	}

	public void resumeTask(ArticleItem item) {
		if (item.status == 2 || item.status == 4) {
			setStatus(item, 3);
			start();
		}
	}

	/**
	 * Stops the item's download and removes it, with its audio file unless another item (the same
	 * article for another type) still uses that file.
	 */
	public void delete(ArticleItem item) {
		// Taken before removal, so the shared check compares against the file of the deleted item.
		File file = item.getFile();
		boolean shared = false;
		synchronized (this) {
			int pos = tasks.indexOf(item);
			if (pos >= 0) {
				// Status 0 makes a running download stop and delete its .tmp file itself.
				tasks.remove(pos).status = 0;
			}
			for (ArticleItem task : tasks) {
				shared |= file.equals(task.getFile());
			}
		}
		ArticleDb.getInstance(context).delete(item);
		if (!shared) {
			file.delete();
			// The partial download goes too.
			new File(file.getPath() + ".tmp").delete();
		}
		EventBus.getInstance().post(19, item);
		changed();
	}

	public synchronized void addListener(DownloadListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
		// The listener gets the current list at once, even when it was already registered.
		listener.displayList(new ArrayList<ArticleItem>(tasks));
	}

	public synchronized void addListener(PageListener listener) {
		if (!pageListeners.contains(listener)) {
			pageListeners.add(listener);
		}
	}

	/**
	 * Pauses everything downloading or waiting.
	 */
	@Override
	public synchronized void onStopped() {
		for (ArticleItem item : new ArrayList<ArticleItem>(tasks)) {
			pauseTask(item);
		}
	}

	private void setStatus(ArticleItem item, int status) {
		item.status = status;
		saved(item);
	}

	private void saved(ArticleItem item) {
		ArticleDb.getInstance(context).update(item);
		EventBus.getInstance().post(18, item);
		changed();
	}

	private void changed() {
		List<ArticleItem> list;
		List<DownloadListener> targets;
		synchronized (this) {
			list = new ArrayList<ArticleItem>(tasks);
			targets = new ArrayList<DownloadListener>(listeners);
		}
		for (DownloadListener listener : targets) {
			listener.displayList(list);
		}
	}

	private synchronized void start() {
		// At most one worker thread exists at a time.
		if (worker == null) {
			worker = new Thread(this, "OfflineDownload");
			worker.start();
		}
	}

	private synchronized ArticleItem next() {
		for (ArticleItem item : tasks) {
			if (item.status == 3) {
				// Marked as downloading under the lock, so nothing else picks the same item.
				item.status = 1;
				return item;
			}
		}
		// Cleared in the same lock as the empty scan, so a later start() makes a new worker rather
		// than relying on one that is ending.
		worker = null;
		return null;
	}

	@Override
	public void run() {
		ArticleItem item;
		while ((item = next()) != null) {
			// Publishes status 1 to the database, the event bus and the listeners.
			saved(item);
			String url = item.getTrack().getUrl();
			File file = item.getFile();
			// Audio already in the music folder, e.g. for another type, is not fetched again.
			if (TextHelper.isBlank(url) || file.exists()) {
				finished(item);
				continue;
			}
			try {
				download(item, url, file);
			} catch (IOException e) {
				// Any other status means a pause or delete ended the transfer; that is not
				// reported as a failure.
				if (item.status == 1) {
					failed(item, -1, e.toString());
				}
			}
		}
	}

	/**
	 * Downloads into a .tmp file, going on from what a paused download left there, and renames
	 * it when complete.
	 */
	private void download(ArticleItem item, String url, File file) throws IOException {
		File tmp = new File(file.getPath() + ".tmp");
		file.getParentFile().mkdirs();
		// Bytes already in the .tmp file are kept and requested from that offset on.
		long done = tmp.length();
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		if (done > 0) {
			conn.setRequestProperty("Range", "bytes=" + done + "-");
		}
		try {
			int code = conn.getResponseCode();
			// Any other code, such as 416 for a range past the end, fails with the HTTP status.
			if (code != 200 && code != 206) {
				failed(item, code, conn.getResponseMessage());
				return;
			}
			if (code == 200) {
				// 200 means the server ignored the Range, so the file is rewritten from the start
				// (append is false when done is 0).
				done = 0;
			}
			long length = conn.getContentLength();
			// An unknown length (-1) gives a total of 0, and progress then stays 0. For example,
			// 3,000,000 bytes kept plus a 206 of 2,000,000 gives a total of 5,000,000.
			long total = length > 0 ? done + length : 0;
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(tmp, done > 0);
			try {
				byte[] buffer = new byte[8192];
				int n;
				while (item.status == 1 && (n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
					done += n;
					int progress = total > 0 ? (int) (done * 100 / total) : 0;
					// Listeners are told only when the whole percent changes, about 100 times per
					// file. Progress reaches the database only on a status change.
					if (progress != item.progress) {
						item.progress = progress;
						item.detailText = String.format("%.1fM/%.1fM", done / 1048576f, total / 1048576f);
						changed();
					}
				}
			} finally {
				out.close();
				in.close();
			}
		} finally {
			conn.disconnect();
		}
		if (item.status == 1) {
			tmp.renameTo(file);
			finished(item);
		} else if (item.status == 0) {
			tmp.delete();
		}
	}

	private void finished(ArticleItem item) {
		item.progress = 100;
		setStatus(item, 5);
		// Runs on the download thread, over a copy of the listener list.
		for (PageListener listener : new ArrayList<PageListener>(pageListeners)) {
			listener.onDownloadFinished(item);
		}
	}

	private void failed(ArticleItem item, int code, String message) {
		setStatus(item, 4);
		for (PageListener listener : new ArrayList<PageListener>(pageListeners)) {
			listener.onDownloadFailed(item, code, message);
		}
	}
}
