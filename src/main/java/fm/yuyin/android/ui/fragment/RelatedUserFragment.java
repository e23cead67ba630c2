/*
 * Lists users related to a search keyword in a four-column grid that loads more when pulled from
 * the end. Requests go through ApiClient.searchTracks with a SearchResultHandler holding the page,
 * and onSearchResult posts only the users list to the grid as a RelatedUserLoadedTask. A failure
 * lowers the page counter and schedules RelatedUserStopRefresh after 500 ms. Tapping a user opens
 * UserHomeFragment with that user's id.
 */
package fm.yuyin.android.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.TextView;

import fm.yuyin.android.MainActivity;
import fm.yuyin.android.R;
import fm.yuyin.android.data.ApiClient;
import fm.yuyin.android.data.SearchCallback;
import fm.yuyin.android.data.SearchResultHandler;
import fm.yuyin.android.ui.widget.pulltoRefresh.PullToRefreshGridView;

import java.util.List;

import org.json.JSONObject;

public class RelatedUserFragment extends BaseFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener, SearchCallback {

	GridView gridView;
	PullToRefreshGridView pullRefreshGrid;
	ImageButton backButton;
	TextView titleView;
	String keyword;
	RelatedUserAdapter adapter;
	/**
	 * Page counter, starting at 0 and never lowered below 0.
	 */
	int page = 0;

	@Override
	public final void onFailure() {
		// For example, a failure at page 1 returns the counter to 0, and at 0 it stays 0.
		if (page > 0) {
			page--;
		}
		pullRefreshGrid.postDelayed(new RelatedUserStopRefresh(this), 500L);
	}

	/**
	 * Fetches the given page rather than the field, so the caller picks it.
	 */
	final void loadUsers(int page) {
		ApiClient.searchTracks(keyword, 3, page, 30, 1, 0, 30, 30,
				new SearchResultHandler(page, this));
	}

	@Override
	public final void onSearchResult(int pageCount, List works,
			List tags, List users, int worksCount,
			int usersCount, int tagsCount) {
		// Despite its name, pageCount is the page the handler was created with; works and tags are
		// ignored here.
		gridView.post(new RelatedUserLoadedTask(this, pageCount, users));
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
		View root = inflateLayout(R.layout.related_user, inflater, container);
		return root;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		MainActivity activity = (MainActivity) getHostActivity();
		// Every grid item must be a JSONObject because it is cast without a check.
		JSONObject data = (JSONObject) ((ListAdapter) parent.getAdapter())
				.getItem(position);

		UserHomeFragment fragment = new UserHomeFragment();
		Bundle bundle = new Bundle();
		// A missing "id" key gives an empty string from optString, and that string is passed on as
		// the user id.
		bundle.putString("userid", data.optString("id"));
		fragment.setArguments(bundle);
		activity.showPage((BaseFragment) fragment);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		keyword = getArguments().getString("kw");
		titleView = (TextView) view.findViewById(R.id.title);
		backButton = (ImageButton) view.findViewById(R.id.back);
		pullRefreshGrid = (PullToRefreshGridView) view
				.findViewById(R.id.pull_refresh_grid);
		pullRefreshGrid.setScrollStateListener(imageFetcher);
		pullRefreshGrid.setMode(fm.yuyin.android.ui.widget.pulltoRefresh.RefreshMode.PULL_FROM_END);
		pullRefreshGrid.setShowIndicator(false);
		pullRefreshGrid.setOnRefreshListener(new RelatedUserRefreshListener(this));
		gridView = (GridView) pullRefreshGrid.getRefreshableView();
		gridView.setNumColumns(4);
		backButton.setOnClickListener(this);
		gridView.setOnItemClickListener(this);

		// The first page is requested only while no adapter exists; a rebuilt view gets the
		// existing adapter back.
		if (adapter == null) {
			loadUsers(page);
		} else {
			gridView.setAdapter(adapter);
		}

	}

}
