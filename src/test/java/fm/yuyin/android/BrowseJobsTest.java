package fm.yuyin.android;

import static fm.yuyin.android.ui.widget.pulltoRefresh.PullToRefreshTest.drag;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import fm.yuyin.android.data.ApiClient;
import fm.yuyin.android.data.bean.Article;
import fm.yuyin.android.music.TrackService;
import fm.yuyin.android.ui.cells.CellRecommendItem;
import fm.yuyin.android.ui.fragment.ArticleContentFragment;
import fm.yuyin.android.ui.fragment.UserHomeFragment;
import fm.yuyin.android.ui.widget.TopGallery;
import fm.yuyin.android.ui.widget.pulltoRefresh.PullToRefreshBase;
import fm.yuyin.android.ui.widget.pulltoRefresh.PullToRefreshGridView;
import fm.yuyin.android.ui.widget.pulltoRefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home page's recommended, latest and ranking tabs, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BrowseJobsTest {

	@BeforeClass
	public static void serve() throws Exception {
		App.serve();
	}

	@Test
	public void browseRecommended() throws Exception {
		App.signIn("Reader");
		for (int i = 0; i < 31; i++) {
			post("推荐 " + i);
		}
		MainActivity main = App.home();
		View root = main.getWindow().getDecorView();
		assertTrue(App.waitFor(() -> titles(list(root)).size() == 30));

		// the carousel shows the banner's articles, moves on by itself and opens the one tapped
		TopGallery gallery = shown(root, TopGallery.class);
		assertTrue(gallery.getCount() > 1);
		int at = gallery.getSelectedItemPosition();
		assertTrue(App.waitFor(() -> gallery.getSelectedItemPosition() == at + 1));
		Article banner = (Article) gallery.getSelectedItem();
		assertTrue(App.find(root, banner.getName()) != null);
		gallery.performItemClick(gallery.getSelectedView(), at + 1, 0);
		App.idle(500);
		assertEquals(banner.getArticleId(), ((ArticleContentFragment) main.getTopFragment().currentFragment()).getArticleId());
		main.onBackPressed();
		App.idle(500);

		// pull down reloads the first page, with what was posted since
		PullToRefreshListView pull = shown(root, PullToRefreshListView.class);
		ListView list = pull.getRefreshableView();
		post("刚刚发布");
		assertFalse(titles(list).contains("刚刚发布"));
		// below the carousel, which keeps vertical drags from its parents
		drag(pull, 270, 450);
		App.idle(100);
		assertTrue(App.waitFor(() -> titles(list).contains("刚刚发布")));

		// at the end of the list a pull up appends the next page
		pullUp(pull, list);
		assertTrue(App.waitFor(() -> titles(list).size() > 30));

		// a card's play icon plays its track, unless it has no address yet (a song's is looked up on its page)
		card(list, "雨夜里听的歌").findViewById(R.id.play).performClick();
		App.idle(100);
		assertEquals("没有正确的播放地址>><<", ((TextView) main.findViewById(R.id.toast)).getText().toString());
		View card = card(list, "刚刚发布");
		card.findViewById(R.id.play).performClick();
		App.idle(100);
		assertEquals("刚刚发布", TrackService.getInstance(main).getCurrentTrack().getTitle());
		// the card opens its article
		card.performClick();
		App.idle(500);
		assertTrue(main.getTopFragment().currentFragment() instanceof ArticleContentFragment);
		assertTrue(App.waitFor(() -> App.screen(main).contains("刚刚发布 的内容")));
	}

	@Test
	public void browseLatest() throws Exception {
		App.signIn("Newer");
		for (int i = 0; i < 31; i++) {
			post("最新 " + i);
		}
		MainActivity main = App.home();
		View root = main.getWindow().getDecorView();
		App.tap(root, "最新");
		PullToRefreshGridView pull = shown(root, PullToRefreshGridView.class);
		GridView grid = pull.getRefreshableView();
		assertTrue(App.waitFor(() -> titles(grid).size() == 30));
		assertEquals("最新 30", titles(grid).get(0));

		// pull down reloads page 1, newest first
		post("最新发布");
		drag(pull, 50, 400);
		App.idle(100);
		assertTrue(App.waitFor(() -> "最新发布".equals(titles(grid).get(0)) && !pull.isRefreshing()));
		assertEquals(30, titles(grid).size());

		// a pull-up that fails (the server answers 404) leaves the next pull on the same page
		String api = ApiClient.apiBase;
		ApiClient.apiBase = App.backend.getBase() + "files/";
		pullUp(pull, grid);
		assertTrue(App.waitFor(() -> !pull.isRefreshing()));
		ApiClient.apiBase = api;
		assertEquals(30, titles(grid).size());

		// pull up at the end appends the next page
		pullUp(pull, grid);
		assertTrue(App.waitFor(() -> titles(grid).size() > 30));
		assertEquals("最新 0", titles(grid).get(31));
	}

	@Test
	public void rankings() throws Exception {
		String me = App.signIn("Ranker").getString("id");
		MainActivity main = App.home();
		View root = main.getWindow().getDecorView();
		App.tap(root, "排行");
		ListView entries = list(root);
		assertEquals(3, entries.getAdapter().getCount() - entries.getHeaderViewsCount() - entries.getFooterViewsCount());

		// the article ranking lists the song articles; a row opens its article
		tapRow(entries, "文章");
		assertTrue(App.find(root, "文章") != null);
		ListView works = list(root);
		assertTrue(App.waitFor(() -> titles(works).contains("雨夜里听的歌")));
		tapRow(works, "雨夜里听的歌");
		assertTrue(main.getTopFragment().currentFragment() instanceof ArticleContentFragment);
		main.onBackPressed();
		// presses within a second are dropped: the second one as if a second later
		main.lastBackTime = 0;
		main.onBackPressed();
		App.idle(500);

		// the member ranking: follow and unfollow from a row, which the stand-in keeps; the portrait opens the member's home
		tapRow(list(root), "会员");
		ListView members = list(root);
		assertTrue(App.waitFor(() -> App.find(members, "阿声") != null));
		View row = App.find(members, "阿声");
		while (row.getParent() != members) {
			row = (View) row.getParent();
		}
		Button follow = (Button) row.findViewById(R.id.btn);
		assertEquals("关注", follow.getText().toString());
		follow.performClick();
		assertTrue(App.waitFor(() -> "已关注".equals(follow.getText().toString())));
		assertTrue(App.waitFor(() -> following(me).contains("阿声")));
		follow.performClick();
		assertTrue(App.waitFor(() -> "关注".equals(follow.getText().toString())));
		assertTrue(App.waitFor(() -> !following(me).contains("阿声")));
		row.findViewById(R.id.portrait).performClick();
		App.idle(500);
		assertTrue(main.getTopFragment().currentFragment() instanceof UserHomeFragment);
		assertTrue(App.waitFor(() -> App.find(root, "阿声") != null));
	}

	/** Clicks the list row that shows this text, as a tap on it does. */
	static void tapRow(ListView list, String text) {
		for (int i = 0; i < list.getCount() && App.find(list, text) == null; i++) {
			list.setSelection(i);
			App.idle(100);
		}
		View row = App.find(list, text);
		while (row.getParent() != list) {
			row = (View) row.getParent();
		}
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
		App.idle(500);
	}

	/** The names of the users the user follows, through the app's own request. */
	static String following(String uid) throws Exception {
		return App.call(h -> ApiClient.getFollowing(uid, 1, 30, h)).toString();
	}

	/** The shown card of the article with this title, its row scrolled into sight. */
	static View card(ListView list, String title) {
		for (int i = 0; i < list.getCount(); i++) {
			Object row = list.getItemAtPosition(i);
			for (Object a : row instanceof Object[] ? (Object[]) row : new Object[0]) {
				if (a != null && title.equals(((Article) a).getName())) {
					list.setSelection(i);
				}
			}
		}
		App.idle(100);
		View card = App.find(list, title);
		while (!(card instanceof CellRecommendItem)) {
			card = (View) card.getParent();
		}
		return card;
	}

	/** Posts a voice article as the signed-in user, with tags joined by ',', and waits for the stand-in's answer. */
	static void post(String title) throws Exception {
		post(title, "");
	}

	static void post(String title, String tags) throws Exception {
		assertEquals(0, App.call(h -> ApiClient.postArticle(title, title + " 的内容", "", 2, null,
				App.backend.getBase() + "files/voice.aac", tags, h)).optInt("err"));
	}

	/** The titles of the articles a list holds, rows of one or two articles or single ones. */
	/** Drags up at the end of the list until it starts loading more, while it holds 30 rows. */
	static void pullUp(PullToRefreshBase pull, AbsListView list) {
		for (int i = 0; i < 20 && !pull.isRefreshing() && titles(list).size() == 30; i++) {
			drag(pull, 340, 20);
			App.idle(100);
		}
	}

	static List<String> titles(AbsListView list) {
		List<String> titles = new ArrayList<String>();
		Adapter adapter = list.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			Object item = adapter.getItem(i);
			for (Object a : item instanceof Object[] ? (Object[]) item : new Object[] {item}) {
				if (a instanceof Article) {
					titles.add(((Article) a).getName());
				}
			}
		}
		return titles;
	}

	/** The first shown view of the type under root, or null. */
	static <T extends View> T shown(View root, Class<T> type) {
		if (!root.isShown()) {
			return null;
		}
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			T found = shown(((ViewGroup) root).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The shown pull-to-refresh list's list. */
	static ListView list(View root) {
		return shown(root, PullToRefreshListView.class).getRefreshableView();
	}
}
