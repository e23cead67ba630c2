package fm.yuyin.android;

import static fm.yuyin.android.BrowseJobsTest.list;
import static fm.yuyin.android.BrowseJobsTest.post;
import static fm.yuyin.android.BrowseJobsTest.tapRow;
import static fm.yuyin.android.BrowseJobsTest.titles;
import static fm.yuyin.android.PublishJobsTest.back;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import fm.yuyin.android.data.bean.Article;
import fm.yuyin.android.ui.fragment.RelatedTagFragment;
import fm.yuyin.android.ui.fragment.RelatedUserFragment;
import fm.yuyin.android.ui.fragment.SearchResultFragment;
import fm.yuyin.android.ui.fragment.WorkListFragment;
import fm.yuyin.android.ui.model.IndexedValue;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The category page with its tags, and search, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CategoryJobsTest {

	@BeforeClass
	public static void serve() throws Exception {
		App.serve();
	}

	@Test
	public void categoriesAndTags() throws Exception {
		App.signIn("Tagger");
		post("夜读的文章", "夜读");
		MainActivity main = App.home();
		View root = main.getWindow().getDecorView();
		App.tap(root, "分类");
		ListView list = list(root);
		assertTrue(App.waitFor(() -> rows(list).contains("夜读")));
		// fixed categories first, nothing subscribed yet, then the hot tags
		assertEquals("[[文章, 有声电台], 热门标签]", rows(list).subList(0, 2).toString());

		// a hot tag lists its articles and subscribes
		tapRow(list, "夜读");
		assertTrue(App.waitFor(() -> titles(list(root)).contains("夜读的文章")));
		Button subscribe = (Button) root.findViewById(R.id.subscibe);
		assertEquals("订阅", subscribe.getText().toString());
		subscribe.performClick();
		assertTrue(App.waitFor(() -> "取消订阅".equals(subscribe.getText().toString())));
		main.onBackPressed();
		App.idle(500);

		// the subscribed tag is listed under "我订阅的"; from there it unsubscribes
		assertTrue(App.waitFor(() -> rows(list(root)).subList(0, 3).toString().equals("[[文章, 有声电台], 我订阅的, 夜读]")));
		tapRow(list(root), "夜读");
		Button unsubscribe = (Button) root.findViewById(R.id.subscibe);
		assertEquals("取消订阅", unsubscribe.getText().toString());
		unsubscribe.performClick();
		assertTrue(App.waitFor(() -> "订阅".equals(unsubscribe.getText().toString())));
		back(main);

		// a fixed category lists its kind of articles
		list(root).setSelection(0);
		App.idle(100);
		App.tap(root, "有声电台");
		assertTrue(App.waitFor(() -> titles(list(root)).contains("夜读的文章")));
	}

	@Test
	public void search() throws Exception {
		App.signIn("晚风");
		post("晚风里的歌", "晚风");
		MainActivity main = App.home();
		View root = main.getWindow().getDecorView();
		App.tap(root, "分类");

		// the search box opens the dialog: hot keys for an empty input, prompts while typing
		App.tap(root, "搜索");
		Dialog dialog = ShadowDialog.getLatestDialog();
		View box = dialog.getWindow().getDecorView();
		// Before anything is typed, the dialog lists the hot keys.
		assertTrue(App.find(box, "HotKey 0") != null);
		// a blank search is refused and the dialog stays
		dialog.findViewById(R.id.search).performClick();
		App.idle(100);
		assertEquals("请输入搜索内容", ((TextView) main.findViewById(R.id.toast)).getText().toString());
		assertTrue(dialog.isShowing());
		EditText input = (EditText) dialog.findViewById(R.id.edittext);
		input.setText("晚风");
		App.idle(100);
		// one prompt row a character typed, in place of the hot keys
		assertEquals(2, ((ListView) dialog.findViewById(R.id.listview)).getCount());
		assertTrue(App.find(box, "HotKey 0") == null);

		// the button opens the results: users, works and tags that hold the keyword
		dialog.findViewById(R.id.search).performClick();
		App.idle(300);
		ListView results = list(root);
		// There are nine rows: each of the three sections has a header, one entry and a "more"
		// row.
		assertTrue(App.waitFor(() -> rows(results).size() == 9));
		assertEquals("[相关用户, [晚风], 约1个相关用户，查看更多, 相关作品, 晚风里的歌, 约1个相关作品，查看更多, 相关标签, [晚风], 约1个相关标签，查看更多]",
				rows(results).toString());

		// "more" opens the full lists of users, works and tags
		Object[][] lists = {{"用户", RelatedUserFragment.class, "晚风"}, {"作品", WorkListFragment.class, "晚风里的歌"}, {"标签", RelatedTagFragment.class, "晚风"}};
		for (Object[] more : lists) {
			tapRow(list(root), "约1个相关" + more[0] + "，查看更多");
			assertEquals(more[1], main.getTopFragment().currentFragment().getClass());
			assertTrue(App.waitFor(() -> App.find(root, (String) more[2]) != null));
			back(main);
		}
		back(main);

		// the keyboard's search key with a word nothing holds: no results
		App.tap(root, "搜索");
		dialog = ShadowDialog.getLatestDialog();
		input = (EditText) dialog.findViewById(R.id.edittext);
		input.setText("无此词语");
		// This calls the editor's search action directly, as the keyboard's search key does.
		input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		App.idle(300);
		assertTrue(App.waitFor(() -> App.find(root, "没有结果") != null));
		back(main);

		// a prompt row searches for the typed text
		App.tap(root, "搜索");
		dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.edittext)).setText("晚风");
		App.idle(100);
		ListView prompts = (ListView) dialog.findViewById(R.id.listview);
		// The first prompt row carries the typed text.
		prompts.performItemClick(prompts.getChildAt(0), 0, 0);
		assertTrue(App.waitFor(() -> rows(list(root)).contains("晚风里的歌")));
		back(main);

		// a hot key searches for itself
		App.tap(root, "搜索");
		App.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "HotKey 0");
		assertTrue(main.getTopFragment().currentFragment() instanceof SearchResultFragment);
		assertTrue(App.waitFor(() -> App.find(root, "没有结果") != null));
	}

	static String name(Object value) {
		// For a JSONObject the name is its name field, and an empty string when the field is
		// absent; anything else is its String.valueOf, so null gives "null".
		return value instanceof JSONObject ? ((JSONObject) value).optString("name") : String.valueOf(value);
	}

	static List<String> names(List values) {
		List<String> names = new ArrayList<String>();
		for (Object value : values) {
			names.add(name(value));
		}
		return names;
	}

	/** What the rows of a sectioned list hold: a tag's or a user's name, an article's title, or the row's value. */
	static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			// An IndexedValue is unwrapped to the value it holds.
			Object value = item instanceof IndexedValue ? ((IndexedValue) item).value : item;
			// A list becomes its names in brackets, so the fixed categories read [文章, 有声电台].
			rows.add(value instanceof Article ? ((Article) value).getName() : value instanceof List ? names((List) value).toString() : name(value));
		}
		return rows;
	}
}
