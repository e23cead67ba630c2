/*
 * Runs a keyword search and shows users, works and tags in one list of typed rows, each section
 * followed by a more button. onViewCreated starts the search once, while no adapter exists, and
 * onSearchResult builds the rows and posts a SearchResultLoadedTask to the list. onItemClick opens
 * an article for a work row and, for a more button, the full user, work or tag page with the same
 * keyword. On failure SearchResultEmptyTask is posted after 200 ms.
 */
package fm.yuyin.android.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import fm.yuyin.android.MainActivity;
import fm.yuyin.android.R;
import fm.yuyin.android.data.ApiClient;
import fm.yuyin.android.data.SearchCallback;
import fm.yuyin.android.data.SearchResultHandler;
import fm.yuyin.android.data.bean.Article;
import fm.yuyin.android.ui.widget.pulltoRefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SearchResultFragment extends BaseFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener, SearchCallback {

	PullToRefreshListView pullRefreshList;
	ListView listView;
	SearchResultAdapter adapter;
	ImageButton backButton;
	TextView titleView;
	String keyword;

	@Override
	public final void onFailure() {
		// The fragment itself does not change the list here; the posted task does that on the UI
		// thread.
		pullRefreshList.postDelayed(new SearchResultEmptyTask(this), 200L);
	}

	@Override
	public final void onSearchResult(int page, List works,
			List tags, List users, int worksCount,
			int usersCount, int tagsCount) {
		// Sections come in the order users, works, tags, and an empty or null list drops its whole
		// section. For example, 2 users with usersCount 12, 3 works and no tags give 8 rows: a
		// separator, one user row, a button, a separator, three work rows and a button.
		List<SearchResultItem> results = new ArrayList<SearchResultItem>();

		if (users != null && users.size() > 0) {
			SearchResultItem separator = new SearchResultItem(
					1, "相关用户");
			results.add(separator);
			// The whole users list goes into a single type-3 row, while each work gets its own
			// type-4 row.
			SearchResultItem item = new SearchResultItem(
					3, users);
			results.add(item);

			SearchResultItem button = new SearchResultItem(
					2, "约" + usersCount
							+ "个相关用户，查看更多");
			// The button's position picks the target screen in onItemClick: 1 users, 2 works, 3 tags.
			button.position = 1;
			results.add(button);
		}

		if (works != null && works.size() > 0) {
			SearchResultItem separator = new SearchResultItem(
					1, "相关作品");
			results.add(separator);

			int size = works.size();
			for (int i = 0; i < size; i++) {
				SearchResultItem item = new SearchResultItem(
						4, works.get(i));
				results.add(item);
			}

			SearchResultItem button = new SearchResultItem(
					2, "约" + worksCount
							+ "个相关作品，查看更多");
			button.position = 2;
			results.add(button);
		}

		if (tags != null && tags.size() > 0) {
			SearchResultItem separator = new SearchResultItem(
					1, "相关标签");
			results.add(separator);

			// Each tag must be a JSONObject; only its "tag" string is kept for the single type-5
			// row.
			int size = tags.size();
			List<String> tmp = new ArrayList<String>();
			for (int i = 0; i < size; i++) {
				tmp.add(((JSONObject) tags.get(i)).optString("tag"));
			}

			SearchResultItem item = new SearchResultItem(
					5, tmp);
			results.add(item);

			SearchResultItem button = new SearchResultItem(
					2, "约" + tagsCount
							+ "个相关标签，查看更多");
			button.position = 3;
			results.add(button);
		}

		// Posted with a 50 ms delay on the list view so that the rows are applied on the UI
		// thread; the list may be empty when all three sections were dropped.
		listView.postDelayed(new SearchResultLoadedTask(this, results), 50);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			getHostActivity().onBackPressed();
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View root = inflateLayout(R.layout.search_result, inflater, container);
		return root;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// item.index holds the row type; separators, the user row and the tag row have no case
		// here and ignore taps.
		SearchResultItem item = (SearchResultItem) ((Adapter) parent
				.getAdapter()).getItem(position);

		switch (item.index) {
		// 跳到文章详情
		case 4: {
			MainActivity activity = (MainActivity) getHostActivity();
			// Work rows must hold an Article, because the value is cast and sent as a parcelable.
			Article article = (Article) item.value;
			BaseFragment fragment = new ArticleContentFragment();
			Bundle bundle = new Bundle();
			bundle.putParcelable("article", article);
			fragment.setArguments(bundle);
			activity.showPage(fragment);
			// 没有 break，继续进入下一个分支
		}
		// 更多按钮被点击
		case 2: {
			MainActivity activity = (MainActivity) getHostActivity();
			// The button's position decides the page, and each target reads the keyword from its
			// "kw" argument.
			switch (item.position) {
			// 跳到用户列表
			case 1:
				RelatedUserFragment fragment1 = new RelatedUserFragment();
				Bundle bundle1 = new Bundle();
				bundle1.putString("kw", keyword);
				fragment1.setArguments(bundle1);
				activity.showPage(fragment1);
				break;
			// 跳到作品列表
			case 2:
				WorkListFragment fragment2 = new WorkListFragment();
				Bundle bundle2 = new Bundle();
				// The work list is opened with the "show_subscibe" flag set to false alongside the
				// keyword.
				bundle2.putBoolean("show_subscibe",
						false);
				bundle2.putString("kw", keyword);
				fragment2.setArguments(bundle2);
				activity.showPage(fragment2);
				break;
			// 跳到标签
			case 3:
				RelatedTagFragment fragment3 = new RelatedTagFragment();
				Bundle bundle3 = new Bundle();
				bundle3.putString("kw", keyword);
				fragment3.setArguments(bundle3);
				activity.showPage(fragment3);
				break;
			}
			break;
		}
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		backButton = (ImageButton) view.findViewById(R.id.back);
		titleView = (TextView) view.findViewById(R.id.title);
		pullRefreshList = (PullToRefreshListView) view
				.findViewById(R.id.pull_refresh_list);
		pullRefreshList.setMode(fm.yuyin.android.ui.widget.pulltoRefresh.RefreshMode.DISABLED);
		listView = (ListView) pullRefreshList.getRefreshableView();

		backButton.setOnClickListener(this);
		listView.setOnItemClickListener(this);

		if (adapter == null) {
			// The keyword is read only on the first load; when the view is rebuilt the field keeps
			// its earlier value for the more buttons. The search asks for a small number of
			// results per category on page 0.
			keyword = getArguments().getString("kw");
			// 每类先取少量结果
			ApiClient.searchTracks(keyword, 0,
					0, 5,
					1,
					1,
					5, 5,
					new SearchResultHandler(0, this));
		} else {
			listView.setAdapter(adapter);
		}

	}

}
