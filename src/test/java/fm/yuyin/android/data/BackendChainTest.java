package fm.yuyin.android.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.Backend;
import com.loopj.android.http.JsonHttpResponseHandler;
import fm.yuyin.android.data.bean.Article;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpVersion;
import org.apache.http.message.BasicHttpResponse;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's own requests against the backend stand-in, pointed at by the setting yuyin.server. */
@RunWith(RobolectricTestRunner.class)
public class BackendChainTest {
	private static Backend backend;

	@BeforeClass
	public static void start() throws Exception {
		// Port 0 lets the system pick a free port; getBase gives the address built from it.
		backend = new Backend(0);
		// Set before any request, so every ApiClient call in this class goes to this backend.
		System.setProperty("yuyin.server", backend.getBase());
	}

	@AfterClass
	public static void stop() {
		backend.stop();
		// Cleared so later test classes do not reach the stopped backend.
		System.clearProperty("yuyin.server");
	}

	@Test
	public void registerLoginPostListAndSearch() throws Exception {
		Answer a = new Answer();
		ApiClient.uploadFile(file("face.jpg"), "avatar", a);
		String portrait = a.json().getString("url");
		assertTrue(portrait.startsWith(backend.getBase()));
		ApiClient.uploadFile(file("voice.aac"), "audio", a = new Answer());
		String audio = a.json().getString("url");
		ApiClient.register("女", "Lin", "lin@example.org", "secret", portrait, a = new Answer());
		String uid = a.json().getJSONObject("user").getString("id");

		ApiClient.login("lin@example.org", "secret", a = new Answer());
		JSONObject user = a.json().getJSONObject("user");
		assertEquals(uid, user.getString("id"));
		assertEquals(portrait, user.getString("portrait"));
		// Saving the user makes the later requests, such as the post, go as Lin.
		UserManager.saveUser(user);

		// The '+' and '%' in the name check that it survives encoding both ways.
		ApiClient.postArticle("Rain+Night 100%", "Heard in the rain", portrait, 2, null, audio, "City,Rain", a = new Answer());
		String postid = a.json().getString("postid");
		ApiClient.loadList(new NodeListRequest(a = new Answer(), 2, 1, 20, "Rain", null), false);
		Article article = (Article) a.list().get(0);
		assertEquals(postid, article.getArticleId());
		assertEquals("Rain+Night 100%", article.getName());
		assertEquals("Lin", article.getUser().getNickname());
		assertEquals(audio, article.getTrack().getUrl());

		// The query differs in case from the name and still has to find the post.
		ApiClient.searchTracks("rain+night", 0, 0, 5, 1, 1, 5, 5, new SearchResultHandler(0, a = new Answer()));
		assertEquals(postid, ((Article) a.list().get(0)).getArticleId());
	}

	@Test
	public void commentFavouriteFollowAndMessage() throws Exception {
		Answer a = new Answer();
		ApiClient.register("男", "Mo", "mo@example.org", "secret", "", a);
		JSONObject me = a.json().getJSONObject("user");
		UserManager.saveUser(me);
		// Relies on the backend already holding an article; list() fails on an empty one. Its
		// author is followed below.
		ApiClient.loadList(new NodeListRequest(a = new Answer(), 4, 1, 20, null, null), false);
		Article first = (Article) a.list().get(0);
		String postid = first.getArticleId(), author = first.getUser().getUid();

		ApiClient.addComment("Lovely voice", null, postid, a = new Answer());
		// Waits for the answer, checking err is 0, before the next request.
		a.json();
		ApiClient.loadComments(new NodesRequest(1, 1, 30, postid, a = new Answer()));
		JSONObject comment = (JSONObject) a.list().get(0);
		assertEquals("Lovely voice", comment.getString("content"));
		assertEquals("Mo", comment.getJSONObject("user").getString("name"));

		ApiClient.addFav(postid, a = new Answer());
		a.json();
		ApiClient.loadList(new NodeListRequest(a = new Answer(), 8, 1, 20, me.getString("id"), null), false);
		assertEquals(postid, ((Article) a.list().get(0)).getArticleId());

		ApiClient.followUser(author, a = new Answer());
		a.json();
		ApiClient.getFollowing(me.getString("id"), 1, 30, a = new Answer());
		assertEquals(author, a.json().getJSONArray("nodes").getJSONObject(0).getString("id"));

		ApiClient.sendMessage("Hello there", author, a = new Answer());
		a.json();
		ApiClient.getMessages(author, "", "", a = new Answer());
		// The message just sent is the last entry of the second node's content.
		JSONArray talk = a.json().getJSONArray("nodes").getJSONObject(1).getJSONArray("content");
		assertEquals("Hello there", talk.getJSONObject(talk.length() - 1).getString("content"));
	}

	/** The session cookies kept at login: a cookie with no attributes whole, others up to their last ';'. */
	@Test
	public void loginCookies() {
		BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, 200, "OK");
		response.addHeader("Set-Cookie", "sid=1");
		response.addHeader("Set-Cookie", "yyauth=2; path=/");
		// "sid=1" has no ';' and is kept whole, then ended with one; "yyauth=2; path=/" is cut
		// after its last ';', giving "yyauth=2;".
		assertEquals("sid=1;yyauth=2;", ApiClient.getCookies(response));
	}

	private static String file(String name) throws Exception {
		// The temp file's path with the name added gives a fresh sibling path ending in the name,
		// e.g. ".../backend123face.jpg", so the extension stays.
		File f = new File(File.createTempFile("backend", "").getPath() + name);
		try (FileOutputStream out = new FileOutputStream(f)) {
			// The content is only the name's bytes, not a real image or sound.
			out.write(name.getBytes("UTF-8"));
		}
		return f.getPath();
	}

	/** Takes any of the app's answers; json() and list() wait for it while running the main looper. */
	static class Answer extends JsonHttpResponseHandler implements NodeListener, NodesListener, SearchCallback {
		/**
		 * A thread-safe queue, since answers may come from threads other than the test's.
		 */
		final LinkedBlockingQueue<Object> answers = new LinkedBlockingQueue<Object>();

		@Override
		public void onSuccess(int statusCode, JSONObject response) {
			answers.add(response);
		}

		@Override
		public void onFailure(Throwable error, String content) {
			answers.add("failed: " + content);
		}

		@Override
		public void onLoaded(int mode, int page, List results) {
			answers.add(results);
		}

		@Override
		public void onNodesLoaded(int page, List nodes) {
			answers.add(nodes);
		}

		@Override
		public void onSearchResult(int requestId, List docs, List tags, List users, int total, int userTotal, int tagTotal) {
			answers.add(docs);
		}

		@Override
		public void onError(int page, int code) {
			answers.add("error " + code);
		}

		@Override
		public void onFailure() {
			answers.add("failed");
		}

		Object await() throws InterruptedException {
			// At most 500 rounds of 20 ms, about 10 s; each round runs the main looper so handlers
			// posted to it can deliver.
			for (int i = 0; i < 500; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Object answer = answers.poll(20, TimeUnit.MILLISECONDS);
				// Every failure callback queues a String, so any String answer fails the test with
				// it.
				if (answer instanceof String) {
					fail((String) answer);
				}
				if (answer != null) {
					return answer;
				}
			}
			throw new AssertionError("no answer");
		}

		JSONObject json() throws Exception {
			JSONObject json = (JSONObject) await();
			// A missing "err" counts as 0.
			assertEquals(0, json.optInt("err"));
			return json;
		}

		List list() throws Exception {
			List list = (List) await();
			assertTrue(list.size() > 0);
			return list;
		}
	}
}
