package fm.yuyin.android.offline.store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import fm.yuyin.android.R;
import fm.yuyin.android.data.StoragePaths;
import fm.yuyin.android.data.bean.Article;
import fm.yuyin.android.data.bean.Track;
import fm.yuyin.android.offline.listener.DownloadListener;
import fm.yuyin.android.ui.cells.CellDownload;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An article added for offline is downloaded from a local server into the music folder, shows in
 * the download list's row as done, and its track then resolves to that file, which TrackService
 * plays as a local track.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineDownloadTest {
	/**
	 * Volatile, since displayList may be called from the download thread while the test thread
	 * reads shown.
	 */
	volatile List shown;

	@Test
	public void addedArticleIsDownloadedIntoMusicFolder() throws Exception {
		// The fixed seed makes the content the same on every run; the saved file is compared with
		// it byte for byte.
		final byte[] audio = new byte[300000];
		new Random(7).nextBytes(audio);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/a7.mp3", exchange -> {
			// The length is sent up front, so the client knows the full size.
			exchange.sendResponseHeaders(200, audio.length);
			exchange.getResponseBody().write(audio);
			exchange.close();
		});
		server.start();
		try {
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/a7.mp3";
			JSONObject json = new JSONObject().put("id", "7").put("name", "Seven")
					.put("track", new JSONObject().put("id", "t7").put("url", url));
			Article article = new Article();
			article.setArticleId("7");
			article.setJson(json);
			Track track = new Track();
			track.setInfo(json.getJSONObject("track"));
			assertFalse(track.isCached());

			DownloadManager manager = DownloadManager.getInstance(RuntimeEnvironment.getApplication());
			manager.addListener(new DownloadListener() {
				public void displayList(List items) {
					shown = items;
				}
			});
			manager.addArticle(article);

			ArticleDb db = ArticleDb.getInstance(RuntimeEnvironment.getApplication());
			// Waits up to 200 × 50 ms, 10 s, for status 5, which the row below shows as done.
			for (int i = 0; i < 200 && db.getTask("7", 0).getStatus() != 5; i++) {
				Thread.sleep(50);
			}
			assertEquals(5, db.getTask("7", 0).getStatus());
			ArticleItem item = (ArticleItem) shown.get(0);
			assertEquals(1, shown.size());
			assertEquals(5, item.getStatus());
			assertEquals(100, item.progress);
			CellDownload row = (CellDownload) LayoutInflater.from(RuntimeEnvironment.getApplication())
					.inflate(R.layout.cell_download, null);
			row.bind(0, item);
			assertEquals("Seven", ((TextView) row.findViewById(R.id.title)).getText().toString());
			assertEquals("下载完成...", ((TextView) row.findViewById(R.id.statusStr)).getText().toString());

			assertTrue(track.isCached());
			// The file name is the URL's hashCode, which can be negative and then starts with '-'.
			assertEquals(StoragePaths.musicDir + url.hashCode() + ".mp3", track.getCachePath());
			assertArrayEquals(audio, Files.readAllBytes(new File(track.getCachePath()).toPath()));

			// the same article offline for another type shares the file: it goes with the last row
			ArticleItem other = new ArticleItem("7", 1, json);
			manager.add(other);
			for (int i = 0; i < 200 && other.getStatus() != 5; i++) {
				Thread.sleep(50);
			}
			// Deleting one row keeps the file while another row still uses it; deleting the last
			// row removes it.
			manager.delete(item);
			assertTrue(track.isCached());
			manager.delete(other);
			assertFalse(track.isCached());
		} finally {
			server.stop(0);
		}
	}
}
