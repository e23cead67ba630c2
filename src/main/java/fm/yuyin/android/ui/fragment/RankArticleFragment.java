/*
 * Lists the ranked articles of one ranking type in a pull-to-refresh list, and tapping a row opens
 * that article's content page. The ranking type and page title come from the "type" and "name"
 * arguments. On the first view creation, a new adapter is made and the top list for that type is
 * requested through RankArticleCallback. Later view creations only reattach the adapter.
 */
package fm.yuyin.android.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import fm.yuyin.android.MainActivity;
import fm.yuyin.android.R;
import fm.yuyin.android.data.ApiClient;
import fm.yuyin.android.data.bean.Article;
import fm.yuyin.android.ui.widget.pulltoRefresh.PullToRefreshListView;

public class RankArticleFragment extends BaseFragment implements
		AdapterView.OnItemClickListener {
	ListView listView;
	PullToRefreshListView refreshListView;
	TextView titleText;
	int type;
	RankArticleAdapter adapter;

	public RankArticleFragment() {
		super();
	}

	@Override
	public View onCreateView(LayoutInflater li, ViewGroup c, Bundle bs) {
		return inflateLayout(R.layout.work_list_big, li, c);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View aV, int position,
			long id) {
		MainActivity mainActivity = (MainActivity) getHostActivity();

		// Each row item is an Article. It is passed whole as a parcelable under "article".
		Article localRecord = (Article) ((ListAdapter) parent
				.getAdapter()).getItem(position);
		BaseFragment frag;
		Bundle arguments;
			frag = new ArticleContentFragment();
			arguments = new Bundle();
			arguments.putParcelable("article", localRecord);
			frag.setArguments(arguments);
			mainActivity.showPage(frag);
	}

	@Override
	public void onViewCreated(View v, Bundle si) {
		super.onViewCreated(v, si);
		refreshListView = (PullToRefreshListView) v
				.findViewById(R.id.pull_refresh_list);
		refreshListView.setMode(fm.yuyin.android.ui.widget.pulltoRefresh.RefreshMode.BOTH);
		refreshListView.setShowIndicator(false);
		refreshListView.setScrollStateListener(imageFetcher);
		listView = (ListView) refreshListView.getRefreshableView();
		titleText= (TextView) v.findViewById(R.id.title);
		listView.setOnItemClickListener(this);
		Bundle arguments = getArguments();
		if (arguments != null) {
			
			titleText.setText(""+arguments.getString("name"));
			// If there are no arguments or no "type" key, the type stays 0.
			type = arguments.getInt("type");
		}
		((View) v.findViewById(R.id.subscibe)).setVisibility(View.INVISIBLE);
		 refreshListView.setOnRefreshListener(new RankArticleRefreshListener(this));
		
	// The type must be read from the arguments above before this request, which uses it to pick
	// the list.
	if (adapter == null) {
			adapter = new RankArticleAdapter(this);
			ApiClient.getTopListByType(type, new RankArticleCallback(this));

		}
		listView.setAdapter(adapter);
	
	}

}
