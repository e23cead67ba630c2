/*
 * Lists comments addressed to the current user in a pull-to-refresh list that pages in both
 * directions. On first view creation it fills the adapter from a cached JSON preference stored
 * under "CommentFragment". It then asks ApiClient.getCommentsToMe for fresh data, using a
 * CommentFetchCallback built with this fragment and the direction. Tapping a row opens
 * ArticleContentFragment for the comment's origin article.
 */
package fm.yuyin.android.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;

import fm.yuyin.android.MainActivity;
import fm.yuyin.android.R;
import fm.yuyin.android.data.ApiClient;
import fm.yuyin.android.data.DataStore;
import fm.yuyin.android.data.bean.Article;
import fm.yuyin.android.ui.widget.pulltoRefresh.PullToRefreshListView;
import fm.yuyin.android.ui.widget.pulltoRefresh.RefreshMode;
import fm.yuyin.android.util.TextHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentFragment extends BaseFragment implements AdapterView.OnItemClickListener
{
	PullToRefreshListView refreshList;
	ListView listView;
	CommentAdapter2 commentAdapter;

	/**
	 * commentId and direct go to the server as given, and direct is also handed to the callback.
	 */
	final void loadComments(String commentId, String direct) {
		ApiClient.getCommentsToMe(commentId, direct, new CommentFetchCallback(this, direct));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflateLayout(R.layout.pullrefreshlist, inflater, container);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		MainActivity activity = (MainActivity) getHostActivity();
		ArticleContentFragment fragment = new ArticleContentFragment();
		Bundle bundle = new Bundle();
		Article article = new Article();
		// Each row is a JSONObject whose "origin" object carries the article id, and only that id
		// is set on the new Article.
		JSONObject data = (JSONObject) ((Adapter) parent.getAdapter()).getItem(position);
		article.setArticleId(data.optJSONObject("origin").optString("id"));
		bundle.putParcelable("article", article);
		fragment.setArguments(bundle);
		activity.showPage(fragment);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		refreshList = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
		refreshList.setMode(RefreshMode.BOTH);
		refreshList.setShowIndicator(false);
		refreshList.setOnRefreshListener(new CommentRefreshListener(this));
		refreshList.setScrollStateListener(imageFetcher);
		listView = (ListView) refreshList.getRefreshableView();
		listView.setOnItemClickListener(this);
		// The adapter is kept when the view is recreated, so the cache read and the first load run
		// once per fragment instance.
		if (commentAdapter == null)
		{
			commentAdapter = new CommentAdapter2(this);
			String cached = DataStore.getPreference(getHostActivity(), "CommentFragment");
		    StringBuilder test = new StringBuilder();
		    test.append(">").append(cached);
			if (!TextHelper.isBlank(cached))
			{
				try
				{
					// Expects a cached object of the form {"nodes": [...]}. A JSONException is
					// printed and leaves the adapter empty until the load returns.
					JSONArray nodeIds = (new JSONObject(cached)).optJSONArray("nodes");
					int count = nodeIds.length();
					List nodeList = new ArrayList();
					for (int i = 0; i < count; i++)
						nodeList.add(nodeIds.optJSONObject(i));
					commentAdapter.getComments().addAll(nodeList);
					commentAdapter.notifyDataSetChanged();
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
			listView.setAdapter(commentAdapter);
			// The fresh load starts right after the cached rows are shown.
			loadComments(null, "forward");
		}
		listView.setAdapter(commentAdapter);
	}
}
