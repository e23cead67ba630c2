package fm.yuyin.android.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import fm.yuyin.android.MainActivity;
import fm.yuyin.android.R;
import fm.yuyin.android.data.ApiClient;
import fm.yuyin.android.data.EventBus;
import fm.yuyin.android.data.Processor;
import fm.yuyin.android.data.SearchCallback;
import fm.yuyin.android.data.SearchResultHandler;
import fm.yuyin.android.ui.adapter.LoadingAdapter;
import fm.yuyin.android.ui.cells.HeaderFriends;
import fm.yuyin.android.ui.widget.pulltoRefresh.PullToRefreshListView;
import fm.yuyin.android.ui.widget.pulltoRefresh.RefreshMode;

import java.util.List;

/**
 * 用户搜索界面
 * */
public class FriendsFragment extends BaseTopFragment implements View.OnClickListener,
		SearchCallback {

	/**
	 * Shown while no search is active; only one of defaultPanel and searchPanel is visible at a
	 * time.
	 */
	View defaultPanel;
	View searchPanel;
	ImageButton backButton;
	Button searchButton;
	EditText searchInput;
	ListView friendsListView;
	PullToRefreshListView friendsPullRefresh;
	HeaderFriends headerView;
	FriendsListAdapter searchAdapter;
	FriendsAdapter friendsAdapter;
	ListView searchListView;
	PullToRefreshListView searchPullRefresh;
	Processor dataListener;
	/**
	 * Keyword of the last search, kept so later pages query the same text even if the input field
	 * changes.
	 */
	String keyword;
	int searchOffset;

	@Override
	public final boolean popFragment() {
		// Back from the default panel leaves the screen; back from the search panel only returns
		// to the default panel and consumes the event.
		if (defaultPanel.getVisibility() == View.VISIBLE) {
			final MainActivity activity = (MainActivity) getHostActivity();
			if (activity != null) {
				activity.onBackPressed();
			}
			return super.popFragment();
		} else {
			defaultPanel.setVisibility(View.VISIBLE);
			searchPanel.setVisibility(View.GONE);
			return true;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back: {
				// Unlike popFragment, the host activity is not null-checked here, so a click after
				// detach would throw.
				if (defaultPanel.getVisibility() == View.VISIBLE) {
					final MainActivity activity = (MainActivity) getHostActivity();
					activity.onBackPressed();
				} else {
					defaultPanel.setVisibility(View.VISIBLE);
					searchPanel.setVisibility(View.GONE);
				}
			}
				break;
			case R.id.search: {
				defaultPanel.setVisibility(View.GONE);
				searchPanel.setVisibility(View.VISIBLE);
				// Dropping the adapter makes the next result page start a fresh list instead of
				// appending to old results.
				searchAdapter = null;
				friendsListView.setAdapter(searchAdapter);
				searchOffset = 0;
				keyword = searchInput.getText().toString();
				searchUsers(searchOffset, keyword);

			}
				break;
		}
	}

	/**
	 * 根据关键字搜索用户
	 * */
	final void searchUsers(int offset, String keyword) {
		// Results come back through onSearchResult or onFailure; the offset is echoed so a page
		// can be matched to its request.
		ApiClient.searchTracks(keyword, 3, offset, 30, 1, 0,
				30, 30, new SearchResultHandler(offset, this));

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View v = inflateLayout(R.layout.friends, inflater, container);

		dataListener = new FriendsDataCallback(this);

		// Must be balanced by the unregister in onDestroyView, or the bus keeps this fragment
		// alive.
		EventBus.getInstance().register(14, dataListener);
		return v;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getInstance().unregister(dataListener);
	}

	@Override
	public void onResume() {
		super.onResume();
		getHostActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	@Override
	public void onViewCreated(final View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		defaultPanel = view.findViewById(R.id.layout1);
		searchPanel = view.findViewById(R.id.layout2);
		backButton = (ImageButton) view.findViewById(R.id.back);
		searchButton = (Button) view.findViewById(R.id.search);
		searchInput = (EditText) view.findViewById(R.id.edittext);
		// Note the naming: searchPullRefresh lives in the default panel and shows suggestions,
		// friendsPullRefresh lives in the search panel and shows results.
		searchPullRefresh = (PullToRefreshListView) defaultPanel
				.findViewById(R.id.pull_refresh_list);
		searchPullRefresh.setMode(RefreshMode.DISABLED);
		// 构造Friends的HeaderView
		headerView = (HeaderFriends) getHostActivity()
				.getLayoutInflater().inflate(R.layout.head_friend, null);
		searchListView = (ListView) searchPullRefresh.getRefreshableView();

		friendsPullRefresh = (PullToRefreshListView) searchPanel.findViewById(R.id.pull_refresh_list);
		friendsPullRefresh.setMode(RefreshMode.PULL_FROM_END);
		friendsPullRefresh.setOnRefreshListener(new FriendsRefreshListener(this));
		friendsListView = (ListView) friendsPullRefresh.getRefreshableView();

		searchInput.setOnEditorActionListener(new SearchDebounceListener(this));

		// 加上header view
		searchListView.addHeaderView(headerView);

		// Suggestions are fetched only once; on view recreation the kept adapter is reused instead
		// of reloading.
		if (friendsAdapter == null) {
			searchListView.setAdapter(new LoadingAdapter());
			ApiClient.getSuggestions(new FriendsListHandler(this));
		} else {
			searchListView.setAdapter(friendsAdapter);
		}

		// A kept search adapter means the user was on results, so that panel is restored.
		if (searchAdapter != null) {
			friendsListView.setAdapter(searchAdapter);
			searchPanel.setVisibility(View.VISIBLE);
			defaultPanel.setVisibility(View.GONE);
		} else {
			searchPanel.setVisibility(View.GONE);
			defaultPanel.setVisibility(View.VISIBLE);
		}

		backButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
	}

	@Override
	public final void onFailure() {
		if (searchOffset > 0) {
			searchOffset--;
		}
		// Delayed so the hint is applied after any pending list update posted to the same view.
		friendsPullRefresh.postDelayed(new FriendsEmptyHintRetry(this), 500);
	}

	@Override
	public final void onSearchResult(int offset, List tracks, List users,
			List userfields, int total, int limit, int ver) {
        // Posted to the UI thread because the handler may call back from a worker thread.
        this.friendsListView.post(new FriendsPageApplier(this, offset, userfields));
        friendsPullRefresh.postDelayed(new FriendsEmptyHint(this), 500);
    }
}
