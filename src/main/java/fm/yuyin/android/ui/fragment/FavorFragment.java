/*
 * Shows a user's favorite articles in a list that refreshes in both directions. onViewCreated
 * takes the user id from the "key_user" argument, or else from the logged-in user. loadFavorites
 * then sends a NodeListRequest through ApiClient.loadList with this fragment as NodeListener.
 * onLoaded posts a FavorListUpdater to the UI and onError posts a FavorEmptyCheck. Tapping a row
 * opens ArticleContentFragment for that Article, and a FavorDataListener is registered for
 * EventBus event 6 while the view lives.
 */
package fm.yuyin.android.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import fm.yuyin.android.MainActivity;
import fm.yuyin.android.R;
import fm.yuyin.android.data.ApiClient;
import fm.yuyin.android.data.EventBus;
import fm.yuyin.android.data.NodeListRequest;
import fm.yuyin.android.data.NodeListener;
import fm.yuyin.android.data.Processor;
import fm.yuyin.android.data.UserManager;
import fm.yuyin.android.data.bean.Article;
import fm.yuyin.android.ui.widget.pulltoRefresh.PullToRefreshListView;
import fm.yuyin.android.ui.widget.pulltoRefresh.RefreshMode;
import fm.yuyin.android.util.TextHelper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FavorFragment extends BaseTopFragment implements
		android.view.View.OnClickListener,
		android.widget.AdapterView.OnItemClickListener, NodeListener
{

	/**
	 * Static, so it is shared by all instances: it starts at Integer.MAX_VALUE and becomes 30 once
	 * any instance is created with arguments.
	 */
	private static int pageSize = 2147483647;
	PullToRefreshListView refreshList;
	ListView listView;
	JSONObject userJson;
	String userId;
	ImageButton backButton;
	TextView titleView;
	Processor favorListener;
	FavorAdapter favorAdapter;
	int page;

	public FavorFragment()
	{
		page = 1;
	}

	final void loadFavorites(int pageNum)
	{
		if (!TextHelper.isBlank(userId))
		{
			NodeListRequest request = new NodeListRequest(this,
					8, pageNum, pageSize, userId, null);
			ApiClient.loadList(request, true);
		}
	}

	@Override
	public final void onError(int pageNum, int errorCode)
	{
		// On error the page steps back, so the next pull asks for it again, and the empty check
		// runs 500 ms later.
		if (page > 1 )
			FavorFragment.this.page -= 1;
		refreshList.postDelayed(new FavorEmptyCheck(this), 500L);
	}

	@Override
	public final void onLoaded(int pageNum, int type, List items)
	{
		// Example: an empty reply for page 3 sets page to 2, while an empty page 1 leaves it at 1.
		// In both cases the items are still posted with the requested page number.
		if (((items == null) || (items.size() == 0)) && (page > 1))
			FavorFragment.this.page -= 1;
		listView.post(new FavorListUpdater(this, pageNum, items));
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.back:
			getHostActivity().onBackPressed();
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState)
	{
		return inflateLayout(R.layout.favor, inflater, container);
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		EventBus.getInstance().unregister(favorListener);
	}

	@Override
	public void onItemClick(AdapterView parent, View view,
			int position, long id)
	{
		MainActivity activity = (MainActivity) getHostActivity();
		// Rows are Article objects here, passed on whole as the "article" parcelable.
		Article article = (Article) ((ListAdapter) parent.getAdapter()).getItem(position);
		ArticleContentFragment articleFragment = new ArticleContentFragment();
		Bundle bundle = new Bundle();
		bundle.putParcelable("article", article);
		articleFragment.setArguments(bundle);
		activity.showPage(articleFragment);
		
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		backButton = (ImageButton) view.findViewById(R.id.back);
		titleView = (TextView) view.findViewById(R.id.title);
		backButton.setOnClickListener(this);
		refreshList = (PullToRefreshListView) view
				.findViewById(R.id.pull_refresh_list);
		refreshList.setMode(RefreshMode.BOTH);
		refreshList.setShowIndicator(false);
		refreshList.setOnRefreshListener(new FavorRefreshListener(this));
		Bundle bundle = getArguments();
		if (bundle != null)
		{
			String userString = bundle.getString("key_user");
			pageSize = 30;
			try
			{
				userJson = new JSONObject(userString);
				// The id is read from "id" and, if that is blank, from "uid". A JSONException is
				// printed and leaves userId as it was.
				if (userJson != null)
				{
					userId = userJson.optString("id");
					if (TextHelper.isBlank(userId))
						userId = userJson.optString("uid");
					titleView.setText((new StringBuilder(String
									.valueOf(userJson.optString("name")))).append(
									"的收藏").toString());
				}

			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		// Falls back to the logged-in user. Any exception, such as when there is no current user,
		// is printed and leaves userId blank, so loadFavorites sends nothing.
		if (TextHelper.isBlank(userId))
			try
			{
				userId = UserManager.getInstance().getCurrentUser().getId();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		listView = (ListView) refreshList.getRefreshableView();
		listView.setOnItemClickListener(this);
		// A retained adapter is reattached; without one, page is reset to 1 and page 1 is
		// requested.
		if (favorAdapter == null)
		{
			page = 1;
			loadFavorites(1);
		}
		else
		{
			listView.setAdapter(favorAdapter);
		}
		favorListener = new FavorDataListener(this);
		EventBus.getInstance();
		// Registered on every view creation and removed in onDestroyView.
		EventBus.register(6, favorListener);
	}

}
