/*
 * Drives the social screens of MainActivity under Robolectric: finding and following friends, the
 * trends feed and its badge, messages and replies, a user's home page with its tabs and
 * favourites, and the login prompt for social menu items. Most tests sign in one or more users
 * through App.signIn and build content with ApiClient requests wrapped in App.call. They then
 * switch back to the main user, through signIn or signInAgain with a saved cookie, and call
 * reloadFragments before opening a page. Since requests finish asynchronously, assertions poll
 * with App.waitFor, and follow state is checked against the text of getFollowing's answer.
 */
package fm.yuyin.android;

import static fm.yuyin.android.App.call;
import static fm.yuyin.android.OfflineJobsTest.menu;
import static fm.yuyin.android.OfflineJobsTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import fm.yuyin.android.data.ApiClient;
import fm.yuyin.android.data.DataStore;
import fm.yuyin.android.data.EventBus;
import fm.yuyin.android.data.bean.Article;
import fm.yuyin.android.ui.fragment.HomeFragment;
import fm.yuyin.android.ui.widget.pulltoRefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Find friends, the trends feed, messages and a user's home page, from the menu or the
 * button a user presses, against the backend stand-in; a second user makes the content through the
 * app's own requests.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialJobsTest {

	/**
	 * Runs once for the class, before any of its tests.
	 */
	@BeforeClass
	public static void serve() throws Exception {
		App.serve();
	}

	@Test
	public void findFriends() throws Exception {
		MainActivity main = App.home();
		// A suffix of 0 to 99999 from System.nanoTime, so repeated runs are unlikely to search for
		// a name an earlier run already made.
		String name = "Qiu" + System.nanoTime() % 100000;
		String otherId = App.signIn(name).getString("id");
		// The sign-in made last is the one left active, so the follow below is made by Me, while
		// otherId is kept to check it.
		String myId = App.signIn("Me").getString("id");
		main.reloadFragments();
		View page = menu(main, "好友");
		// The page shows a "关注" button only once its suggestions have loaded.
		assertTrue("suggestions", App.waitFor(() -> App.find(page, "关注") != null));

		type(page, name);
		App.tap(page, "搜索");
		assertTrue(App.waitFor(() -> App.find(page, name) != null));
		App.tap(page, "关注");
		assertNotNull(App.find(page, "已关注"));
		// The id is matched with its quotes, so an id of "12" cannot pass by matching inside
		// "123".
		assertTrue(App.waitFor(() -> following(myId).contains("\"" + otherId + "\"")));

		page.findViewById(R.id.back).performClick();
		App.tap(page, "邀请微信好友");
		// The app's own toast is main.toastView, as at the end of this test; this checks only that
		// no platform Toast was shown.
		assertNull(ShadowToast.getTextOfLatestToast());

		App.tap(page, "微博好友");
		View weibo = shown(main);
		assertTrue(App.waitFor(() -> App.find(weibo, "林间小路") != null && App.find(weibo, "阿木") != null));
		type(weibo, "阿木");
		App.tap(weibo, "搜索");
		// The search filters the list: "林间小路" is gone and "阿木" stays.
		assertTrue(App.waitFor(() -> App.find(weibo, "林间小路") == null && App.find(weibo, "阿木") != null));
		App.tap(weibo, "邀请");
		assertTrue(App.waitFor(() -> App.find(main.toastView, "邀请成功") != null));
	}

	@Test
	public void trendsFeed() throws Exception {
		MainActivity main = App.home();
		String posterId = App.signIn("Poster").getString("id");
		// The article is posted as Poster; Me then follows Poster, so the feed has something to
		// show.
		call(h -> ApiClient.postArticle("Feed song", "Words", "", 2, null, "", "Tag", h));
		App.signIn("Me");
		call(h -> ApiClient.followUser(posterId, h));
		main.reloadFragments();
		App.idle(300);
		View badge = main.navigationFragment.getView().findViewById(R.id.trends_check);
		// The badge's visibility is set asynchronously after the reload, so it is polled.
		assertTrue("feed badge", App.waitFor(() -> badge.getVisibility() == View.VISIBLE));

		View page = menu(main, "动态");
		assertTrue(App.waitFor(() -> App.find(page, "Feed song") != null && App.find(page, "Poster") != null));
		// Opening the feed page hides the badge.
		assertEquals(View.GONE, badge.getVisibility());
	}

	@Test
	public void messages() throws Exception {
		MainActivity main = App.home();
		JSONObject me = App.signIn("Me");
		// The cookie is kept so signInAgain can make Me the user again after Writer's requests.
		String myId = me.getString("id"), cookie = DataStore.getPreference(main, "user_cookie");
		String postid = call(h -> ApiClient.postArticle("My own song", "Words", "", 2, null, "", "Tag", h)).getString("postid");
		String writerId = App.signIn("Writer").getString("id");
		// As Writer: a follow, a comment on Me's article and a private message, one for each kind
		// of message Me reads below.
		call(h -> ApiClient.followUser(myId, h));
		call(h -> ApiClient.addComment("Nice song", null, postid, h));
		call(h -> ApiClient.sendMessage("Hello you", myId, h));
		App.signInAgain(me, cookie);
		main.reloadFragments();
		App.idle(300);

		// the unread counts show the home badge, which opens the menu
		assertTrue("badge", App.waitFor(() -> App.find(main.getTopFragment().getView(), "新") != null));
		App.tap(main.getTopFragment().getView(), "新");
		App.tap(main.navigationFragment.getView(), "消息");
		View page = main.getTopFragment().getView();
		// The first tab lists the follow, with Writer's name and "关注了你".
		assertTrue(App.waitFor(() -> App.find(page, "Writer") != null && App.find(page, "关注了你") != null));
		App.tap(page, "关注");
		assertNotNull(App.find(page, "已关注"));
		assertTrue(App.waitFor(() -> following(myId).contains("\"" + writerId + "\"")));

		App.tap(page, "评论");
		assertTrue(App.waitFor(() -> App.find(page, "Nice song") != null));
		App.tap(page, "回复");
		View reply = shown(main);
		// An empty reply is refused with a toast and nothing is sent.
		App.tap(reply, "发送");
		assertEquals("请输入内容", main.toastView.getText().toString());
		type(reply, "Thanks");
		App.tap(reply, "发送");
		assertTrue(App.waitFor(() -> App.find(main.toastView, "评论成功") != null));
		// back on the messages page, built anew
		assertTrue(App.waitFor(() -> shows(main, "私信")));
		App.tap(shown(main), "私信");
		assertTrue(App.waitFor(() -> shows(main, "Writer")));
		// the row's date line shows the message time, and its content line stays empty
		View talk = (View) App.find(shown(main), "Writer").getParent().getParent();
		// Expects a date such as "2024-01-31 " followed by a time.
		assertTrue(((TextView) talk.findViewById(R.id.date)).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d .*"));
		assertEquals("", ((TextView) talk.findViewById(R.id.content)).getText().toString());
		row(shown(main), "Writer");
		View chat = shown(main);
		assertTrue(App.waitFor(() -> App.find(chat, "Hello you") != null));
		type(chat, "Hi back");
		App.tap(chat, "发送");
		// Reads the conversation with Writer through the app's own request, so the message sent
		// from the chat screen is checked on the server's side.
		assertTrue(App.waitFor(() -> call(h -> ApiClient.getMessages(writerId, "", "", h)).toString().contains("Hi back")));
	}

	@Test
	public void userHome() throws Exception {
		MainActivity main = App.home();
		JSONObject me = App.signIn("Me");
		String myId = me.getString("id"), cookie = DataStore.getPreference(main, "user_cookie");
		call(h -> ApiClient.postArticle("My voice", "Words", "", 2, null, "", "Tag", h));
		// thirty older favourites from another writer, so the singer's favourites fill two pages
		JSONObject poster = App.signIn("Poster");
		String posterCookie = DataStore.getPreference(main, "user_cookie");
		List<String> older = new ArrayList<String>();
		for (int i = 0; i < 30; i++) {
			String title = "Older fav " + i;
			older.add(call(h -> ApiClient.postArticle(title, "Words", "", 2, null, "", "Tag", h)).getString("postid"));
		}
		String singerId = App.signIn("Singer").getString("id");
		for (String id : older) {
			call(h -> ApiClient.addFav(id, h));
		}
		call(h -> ApiClient.followUser(myId, h));
		call(h -> ApiClient.postArticle("Singer voice", "Words", "", 2, null, "", "Tag", h));
		// Type 1 marks a song article, which needs this song JSON; the other posts use type 2
		// without one.
		JSONObject song = new JSONObject().put("song_name", "Tune").put("artist_name", "Band").put("song_id", "77");
		call(h -> ApiClient.postArticle("Singer song", "Words", "", 1, song, "", "Tag", h));
		String fav = call(h -> ApiClient.postArticle("Singer fav", "Words", "", 2, null, "", "Tag", h)).getString("postid");
		call(h -> ApiClient.addFav(fav, h));
		App.signInAgain(me, cookie);
		main.reloadFragments();
		App.idle(300);

		// the menu avatar opens my own page, my fans list opens the fan's page
		main.showLeftMenu();
		main.navigationFragment.getView().findViewById(R.id.portrait).performClick();
		App.idle(300);
		View own = main.getTopFragment().getView();
		assertTrue(App.waitFor(() -> articles(own).contains("My voice")));
		App.tap(own, "粉丝");
		View fans = shown(main);
		assertTrue(App.waitFor(() -> App.find(fans, "Singer") != null));
		assertNotNull(App.find(fans, "我的粉丝"));
		((View) App.find(fans, "Singer").getParent().getParent()).findViewById(R.id.portrait).performClick();
		App.idle(300);

		View page = shown(main);
		assertTrue(App.waitFor(() -> articles(page).contains("Singer voice")));
		// The first tab lists the voice posts but not the song post; the "文章" tab lists the
		// reverse.
		assertFalse(articles(page).contains("Singer song"));
		assertTrue(App.waitFor(() -> App.find(page, "文章") != null));
		// the tabs shown are the ones the page answers: no 日志
		assertNull(App.find(page, "日志"));
		App.tap(page, "文章");
		assertTrue(App.waitFor(() -> articles(page).contains("Singer song")));
		assertFalse(articles(page).contains("Singer voice"));

		App.tap(page, "+关注");
		assertTrue(App.waitFor(() -> following(myId).contains("\"" + singerId + "\"")));
		// After unfollowing, the button reads "+关注" again at once, before the server's list is
		// polled.
		App.tap(page, "取消关注");
		assertNotNull(App.find(page, "+关注"));
		assertTrue(App.waitFor(() -> !following(myId).contains("\"" + singerId + "\"")));

		App.tap(page, "收藏");
		View favor = shown(main);
		assertTrue(App.waitFor(() -> App.find(favor, "Singer fav") != null));
		assertNotNull(App.find(favor, "Singer的收藏"));
		// a pull-up adds the second page; a favourite changed meanwhile reloads the first, and the
		// next pull-up asks for the second again
		PullToRefreshListView pull = BrowseJobsTest.shown(favor, PullToRefreshListView.class);
		ListView list = pull.getRefreshableView();
		pullUp(pull, list);
		// Worked through: 30 rows on the first page, and the pull-up adds the single favourite
		// left, for 31.
		assertTrue(App.waitFor(() -> BrowseJobsTest.titles(list).size() == 31));
		// Posting event 6 with no data makes the list reload its first page, back to 30 rows, and
		// the next pull-up then fetches the second page again.
		EventBus.getInstance().post(6, null);
		assertTrue(App.waitFor(() -> BrowseJobsTest.titles(list).size() == 30));
		pullUp(pull, list);
		assertTrue(App.waitFor(() -> BrowseJobsTest.titles(list).size() == 31));
		// the older posts go again, out of the lists that the other jobs read
		App.signInAgain(poster, posterCookie);
		for (String id : older) {
			call(h -> ApiClient.deletePost(id, h));
		}
		App.signInAgain(me, cookie);
		main.onBackPressed();
		// Going back leads to Singer's page, whose "私信" opens a chat with Singer.
		assertTrue(App.waitFor(() -> shows(main, "私信")));
		App.tap(shown(main), "私信");
		View chat = shown(main);
		assertNotNull(App.find(chat, "Singer"));
		assertNotNull(chat.findViewById(R.id.send));
	}

	@Test
	public void socialPagesNeedLogin() throws Exception {
		MainActivity main = App.home();
		// Each item is tapped with no user signed in; the login dialog appears and the top
		// fragment stays the home page.
		for (String item : new String[] {"动态", "好友", "消息"}) {
			main.showLeftMenu();
			App.tap(main.navigationFragment.getView(), item);
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertNotNull(item, App.find(dialog.getWindow().getDecorView(), "请登录"));
			dialog.dismiss();
			assertTrue(item, main.getTopFragment() instanceof HomeFragment);
		}
	}

	/** Scrolls the short list to its end first, where one drag is enough. */
	private static void pullUp(PullToRefreshListView pull, ListView list) {
		// Selecting the last row first scrolls the list to its end. BrowseJobsTest.pullUp drags
		// only while no refresh runs and the list holds 30 titles, so after the reload to 30 rows
		// the second pull-up drags again.
		list.setSelection(list.getCount() - 1);
		App.idle(100);
		BrowseJobsTest.pullUp(pull, list);
	}

	private static boolean shows(MainActivity main, String text) {
		// shown(main) may be null while a page is being replaced, hence the check before searching
		// it.
		return shown(main) != null && App.find(shown(main), text) != null;
	}

	private static void type(View page, String text) {
		((EditText) page.findViewById(R.id.edittext)).setText(text);
	}

	/** Taps the list row that shows the text. */
	private static void row(View root, String text) {
		// Climbs from the text view to the direct child of the nearest AdapterView, so the click
		// carries that row's position and id.
		View view = App.find(root, text);
		while (!(view.getParent() instanceof AdapterView)) {
			view = (View) view.getParent();
		}
		AdapterView<?> list = (AdapterView<?>) view.getParent();
		int position = list.getPositionForView(view);
		list.performItemClick(view, position, list.getItemIdAtPosition(position));
		App.idle(300);
	}

	/** The names of the articles that the lists in the view hold, one a line. */
	private static String articles(View view) {
		StringBuilder names = new StringBuilder();
		// Only an AdapterView's adapter items are read; its child views are not searched further.
		if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
			Adapter adapter = ((AdapterView<?>) view).getAdapter();
			for (int i = 0; i < adapter.getCount(); i++) {
				try {
					// Header or footer items that are not Article throw on the cast and are
					// skipped, so only article names are collected.
					names.append(((Article) adapter.getItem(i)).getName()).append('\n');
				} catch (RuntimeException footerOrHeader) {
				}
			}
		} else if (view instanceof ViewGroup) {
			// Other groups are searched child by child, so every list under the view is gathered.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				names.append(articles(((ViewGroup) view).getChildAt(i)));
			}
		}
		return names.toString();
	}

	/** The users the user follows, as the stand-in answers the app. */
	private static String following(String uid) throws Exception {
		// Asks for up to 100 followed users in one page.
		return call(h -> ApiClient.getFollowing(uid, 1, 100, h)).toString();
	}
}
