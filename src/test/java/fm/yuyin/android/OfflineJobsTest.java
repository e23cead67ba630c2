package fm.yuyin.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import fm.yuyin.android.offline.store.OfflineCountStore;
import fm.yuyin.android.ui.cells.CellDownload;
import fm.yuyin.android.ui.cells.CellOfflineContent;
import fm.yuyin.android.ui.cells.CellRecommendItem;
import fm.yuyin.android.ui.dialog.LoadingDialog;
import fm.yuyin.android.ui.fragment.ArticleContentFragment;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * An article downloaded for offline from its page, and the offline centre (batch
 * downloads, the download queue, the offline lists, clearing the cache), with its network rule.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class OfflineJobsTest {

	/**
	 * Runs once for the class, before any test calls App.home().
	 */
	@BeforeClass
	public static void serve() throws Exception {
		App.serve();
	}

	/** The offline store and its queue outlive a test: each test starts from an empty cache. */
	@After
	public void clearCache() {
		// The offline store is a per-application singleton, so a queue left by one test would show
		// up in the next one's download list.
		OfflineCountStore.getInstance(RuntimeEnvironment.getApplication()).clear();
	}

	@Test
	public void downloadArticleForOffline() throws Exception {
		MainActivity main = App.home();
		View page = article(main, "读一首诗");
		// the first three times a tip shows the way to the offline list, then a toast
		for (int n = 0; n < 3; n++) {
			page.findViewById(R.id.download).performClick();
			assertEquals("向右滑动 进入离线列表", tip());
		}
		// The fourth click shows no new tip. The latest dialog is then the tip already touched
		// away, so tip() answers null.
		page.findViewById(R.id.download).performClick();
		assertNull(tip());
		// Gives the toast time to be set before its text is read.
		App.idle(100);
		assertEquals("已添加到离线", main.toastView.getText().toString());

		main.onBackPressed();
		View offline = menu(main, "离线");
		App.tap(offline, "下载");
		// A row not listed yet gives "" from status, so the wait keeps polling instead of failing
		// on null.
		assertTrue(App.waitFor(() -> status(cell(offline, CellDownload.class, "读一首诗")).equals("下载完成...")));
	}

	@Test
	public void offlineCentre() throws Exception {
		MainActivity main = App.home();
		View page = menu(main, "离线");
		App.tap(page, "离线");
		App.tap(page.findViewById(R.id.recommend), "开始缓存");
		// Starting a batch shows a LoadingDialog. Waiting for it to close lets the list fetch end
		// before the queue is opened.
		assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
		assertTrue(App.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));

		// the queue downloads each article of the list; a row's delete drops it
		App.tap(page, "下载");
		// Both articles must reach the done status. Either row may still be missing while the
		// queue fills.
		assertTrue(App.waitFor(() -> status(cell(page, CellDownload.class, "读一首诗")).equals("下载完成...")
				&& status(cell(page, CellDownload.class, "雨夜里听的歌")).equals("下载完成...")));
		cell(page, CellDownload.class, "雨夜里听的歌").findViewById(R.id.del).performClick();
		// The delete removes the row asynchronously, so this waits until cell finds nothing.
		assertTrue(App.waitFor(() -> cell(page, CellDownload.class, "雨夜里听的歌") == null));

		// the offline list opens its article from the cache
		App.tap(page, "离线");
		App.tap(page, "推荐");
		// shown(main) is read inside the lambda because the page on top changes after the tab tap.
		assertTrue(App.waitFor(() -> cell(shown(main), CellOfflineContent.class, "读一首诗") != null));
		View list = shown(main);
		// The article deleted from the queue must not appear among the offline content.
		assertNull(cell(list, CellOfflineContent.class, "雨夜里听的歌"));
		item(cell(list, CellOfflineContent.class, "读一首诗"));
		assertTrue(main.getTopFragment().currentFragment() instanceof ArticleContentFragment);
		// The article text comes from the cache, which was filled by the queue above.
		assertTrue(App.waitFor(() -> App.find(shown(main), "今晚读一首短诗给你听。") != null));

		// clearing the cache empties the queue
		main.getTopFragment().popFragment();
		main.getTopFragment().popFragment();
		App.idle(300);
		View centre = shown(main);
		App.tap(centre, "清除缓存");
		// Clearing the cache asks for confirmation first.
		App.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
		App.tap(centre, "下载");
		assertTrue(App.waitFor(() -> App.find(centre, "没有下载任务") != null));
	}

	@Test
	public void offlineNetworkRule() throws Exception {
		MainActivity main = App.home();
		// Wi-Fi only, and the host's network is a mobile one
		App.tap(menu(main, "设置"), "仅在Wi-Fi下离线");
		View page = menu(main, "离线");
		App.tap(page, "离线");
		View rank1 = page.findViewById(R.id.rank1);
		App.tap(rank1, "开始缓存");
		View warning = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertNotNull(App.find(warning, "当前为非wifi网络,开启自动离线会消耗很大流量 是否继续?"));
		App.tap(warning, "取消");
		assertTrue(!(ShadowDialog.getLatestDialog() instanceof LoadingDialog));

		// going on allows all networks from then on
		App.tap(rank1, "开始缓存");
		App.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
		assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
		assertTrue(App.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));

		// a list already offline asks before it is fetched again
		App.tap(rank1, "开始缓存");
		assertNotNull(App.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "已有离线内容，是否重新离线？"));
	}

	/** Taps the recommended card with the title; answers the article page it opens. */
	public static View article(MainActivity main, String title) throws Exception {
		// The home list loads asynchronously, so the card may not exist yet.
		assertTrue(App.waitFor(() -> cell(main.getTopFragment().getView(), CellRecommendItem.class, title) != null));
		cell(main.getTopFragment().getView(), CellRecommendItem.class, title).performClick();
		App.idle(500);
		// The comments heading marks the article page as built.
		assertTrue(App.waitFor(() -> App.find(shown(main), "用户评论") != null));
		return shown(main);
	}

	/** The page on top of the current top page. */
	public static View shown(MainActivity main) {
		return main.getTopFragment().currentFragment().getView();
	}

	/** Opens the menu and taps the item; answers the page it shows. */
	static View menu(MainActivity main, String item) {
		main.showLeftMenu();
		App.idle(300);
		App.tap(main.navigationFragment.getView(), item);
		App.idle(300);
		return main.getTopFragment().getView();
	}

	/** The hint of the gesture tip shown last, which is then touched away; null when none shows. */
	public static String tip() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Null before any dialog is made, and also once the latest one has been dismissed.
		if (dialog == null || !dialog.isShowing()) {
			return null;
		}
		String hint = ((TextView) dialog.findViewById(R.id.title)).getText().toString();
		// Touch down at (0, 0) with zero down and event times is enough to dismiss the tip.
		dialog.findViewById(R.id.layout).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		// Robolectric steps a view animation even in a window it never draws: stop the hand's endless swipe
		dialog.findViewById(R.id.hand).clearAnimation();
		return hint;
	}

	/** The shown view of the type that shows the text, or null. */
	public static View cell(View view, Class<?> type, String text) {
		// Pre-order search: a matching view of the type wins over its children, and earlier
		// children win over later ones.
		if (type.isInstance(view) && App.find(view, text) != null) {
			return view;
		}
		// The loop condition also stops at leaf views, which have no children to check.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = cell(((ViewGroup) view).getChildAt(i), type, text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Taps the list row as a list's item. */
	public static void item(View row) {
		// The row must be a direct child of the AdapterView. A row wrapped in another layout fails
		// this cast.
		AdapterView<?> list = (AdapterView<?>) row.getParent();
		list.performItemClick(row, list.getPositionForView(row), 0);
		App.idle(300);
	}

	private static String status(View row) {
		// Answers "" for a missing row so callers can call equals on the result without a null
		// check.
		return row == null ? "" : ((TextView) row.findViewById(R.id.statusStr)).getText().toString();
	}
}
