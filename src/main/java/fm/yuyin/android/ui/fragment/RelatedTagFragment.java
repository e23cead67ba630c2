/*
 * Lists tags related to a search keyword in a three-column grid that loads more when pulled from
 * the end. Each request goes through ApiClient.searchTracks with a SearchResultHandler that
 * carries the requested page and reports back to this fragment. Results are posted to the grid as
 * a RelatedTagDataRunnable, and failures schedule RelatedTagStopRefresh after 500 ms. Tapping a
 * tag opens WorkBigListFragment with the tag as its name argument.
 */
package fm.yuyin.android.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import fm.yuyin.android.MainActivity;
import fm.yuyin.android.R;
import fm.yuyin.android.data.ApiClient;
import fm.yuyin.android.data.SearchCallback;
import fm.yuyin.android.data.SearchResultHandler;
import fm.yuyin.android.ui.widget.pulltoRefresh.PullToRefreshGridView;

import java.util.List;

import org.json.JSONObject;

public class RelatedTagFragment extends BaseFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener, SearchCallback {

	GridView gridView;
	PullToRefreshGridView pullRefreshGrid;
	ImageButton backButton;
	TextView titleView;
	String keyword;
	RelatedTagAdapter adapter;
	/**
	 * Page counter, starting at 0; onFailure lowers it by one but never below 0.
	 */
	int page = 0;

	@Override
	public final void onFailure() {
		// A failure at page 2 leaves 1, while at page 0 it stays 0.
		if (page > 0) {
			page--;
		}
		pullRefreshGrid.postDelayed(new RelatedTagStopRefresh(this), 500L);
	}
	
	/**
	 * The parameter shadows the field, so the caller decides which page is fetched.
	 */
	final void loadTags(int page){
		ApiClient.searchTracks(keyword, 4, page, 90, 0, 1, 90, 90, new SearchResultHandler(page, this));
	}
	
	@Override
	public final void onSearchResult(int requestPage, List works, List tags, List users, int worksCount, int usersCount, int tagsCount){
		// View.post runs the update on the UI thread; only the requested page and the tags list go
		// on, and works and users are dropped.
		gridView.post(new RelatedTagDataRunnable(this, requestPage,tags));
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
		View root = inflateLayout(R.layout.related_tag, inflater, container);
		return root;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The item is checked before use, so a grid item that is not a JSONObject still opens the
		// page.
		Object obj = ((Adapter) parent.getAdapter()).getItem(position);
		MainActivity activity = (MainActivity) getHostActivity();
		WorkBigListFragment fragment = new WorkBigListFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("request_key", 2);
		
		String tag = null;
		if(obj instanceof JSONObject){
			tag = ((JSONObject) obj).optString("tag");
		}
		
		// optString already yields an empty string for a missing key, so tag stays null only for a
		// non-JSON item, and the empty string is then sent.
		if(tag ==null){
			tag = "";
		}
		
		bundle.putString("request_name_key", tag);
		fragment.setArguments(bundle);
		activity.showPage(fragment);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The page needs a "kw" argument, as SearchResultFragment supplies before showing it.
		keyword = getArguments().getString("kw");
		backButton = (ImageButton) view.findViewById(R.id.back);
		titleView = (TextView) view.findViewById(R.id.title);
		pullRefreshGrid = (PullToRefreshGridView) view
				.findViewById(R.id.pull_refresh_grid);
		pullRefreshGrid.setScrollStateListener(imageFetcher);
		pullRefreshGrid.setMode(fm.yuyin.android.ui.widget.pulltoRefresh.RefreshMode.PULL_FROM_END);
		pullRefreshGrid.setShowIndicator(false);
		pullRefreshGrid.setOnRefreshListener(new RelatedTagRefreshListener(this));
		gridView = (GridView) pullRefreshGrid.getRefreshableView();
		gridView.setNumColumns(3);
		gridView.setOnItemClickListener(this);
		
		backButton.setOnClickListener(this);

		// Without an adapter the first page is requested; otherwise the existing one is reattached
		// to the rebuilt grid.
		if (adapter == null) {
			loadTags(page);
		} else {
			gridView.setAdapter(adapter);
		}

	}

	
}
