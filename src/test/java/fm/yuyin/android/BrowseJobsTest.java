package fm.yuyin.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;

import fm.yuyin.android.data.ApiClient;
import fm.yuyin.android.data.bean.Article;
import fm.yuyin.android.music.TrackService;
import fm.yuyin.android.ui.cells.CellRecommendItem;
import fm.yuyin.android.ui.fragment.ArticleContentFragment;
import fm.yuyin.android.ui.widget.TopGallery;
import fm.yuyin.android.ui.widget.pulltoRefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 3, 4 and 5: the home page's recommended, latest and ranking tabs, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BrowseJobsTest {

	@BeforeClass
	public static void serve() throws Exception {
		App.serve();
	}

	@Test
	public void browseRecommended() throws Exception {
		App.signIn("Reader");
		for (int i = 0; i < 30; i++) {
			post("推荐 " + i);
		}
		MainActivity main = App.home();
		View root = main.getWindow().getDecorView();
		assertTrue(App.waitFor(() -> titles(shown(root, PullToRefreshListView.class).getRefreshableView()).size() == 30));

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
		assertTrue(App.waitFor(() -> titles(list).contains("刚刚发布")));

		// at the end of the list a pull up appends the next page
		for (int i = 0; i < 20 && !pull.isRefreshing() && titles(list).size() == 30; i++) {
			drag(pull, 340, 20);
		}
		assertTrue(App.waitFor(() -> titles(list).size() > 30));
		assertEquals("推荐 0", titles(list).get(titles(list).size() - 1));

		// a card's play icon plays its track; the card opens its article
		// (out of touch mode the list keeps its selection, the top, when its data changes)
		list.setSelection(list.getCount() - 1);
		App.idle(100);
		View card = App.find(list, "推荐 0");
		while (!(card instanceof CellRecommendItem)) {
			card = (View) card.getParent();
		}
		card.findViewById(R.id.play).performClick();
		App.idle(100);
		assertEquals("推荐 0", TrackService.getInstance(main).getCurrentTrack().getTitle());
		card.performClick();
		App.idle(500);
		assertTrue(main.getTopFragment().currentFragment() instanceof ArticleContentFragment);
		assertTrue(App.waitFor(() -> App.screen(main).contains("推荐 0 的内容")));
	}

	/** Posts a voice article as the signed-in user and waits for the stand-in's answer. */
	static void post(String title) throws Exception {
		final LinkedBlockingQueue<JSONObject> answer = new LinkedBlockingQueue<JSONObject>();
		ApiClient.postArticle(title, title + " 的内容", "", 2, null, App.backend.getBase() + "files/voice.aac", "", new com.a.a.a.i() {
			@Override
			public void a(int statusCode, JSONObject response) {
				answer.add(response);
			}
		});
		for (int i = 0; i < 200 && answer.isEmpty(); i++) {
			App.idle(0);
			Thread.sleep(20);
		}
		assertEquals(0, answer.poll(1, TimeUnit.SECONDS).optInt("err"));
	}

	/** The titles of the articles a list holds, rows of one or two articles or single ones. */
	static List<String> titles(ListView list) {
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

	/** A finger's drag from one height to another, held still before it lifts. */
	static void drag(View view, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_MOVE, 100, toY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 100, toY, 0));
		App.idle(100);
	}
}
