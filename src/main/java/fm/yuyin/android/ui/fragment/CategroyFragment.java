/*
 * Shows the category page: a header row, a hot-tags title and a paged top list of server nodes,
 * each node wrapped as a ListItem with index 3. onViewCreated builds the list and starts two
 * requests, ApiClient.getTagFavorites and loadCategoryPage. Results come back through
 * NodesListener to onNodesLoaded or onFailure, and new items are posted to the UI through
 * CategoryListUpdater. Tapping an index-3 item opens a WorkBigListFragment for that node, and the
 * search bar opens a SearchDialog.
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
import fm.yuyin.android.data.NodesListener;
import fm.yuyin.android.data.NodesRequest;
import fm.yuyin.android.ui.dialog.SearchDialog;
import fm.yuyin.android.ui.widget.pulltoRefresh.PullToRefreshListView;
import fm.yuyin.android.ui.widget.pulltoRefresh.RefreshMode;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class CategroyFragment extends BaseTopFragment implements
		android.view.View.OnClickListener, AdapterView.OnItemClickListener,
		NodesListener
{

	/**
	 * 默认的分类数据
	 */
	List categoryItems;
	List extraItems;
	/**
	 * 搜索框
	 */
	View searchLayout;
	CategoryAdapter categoryAdapter;
	ListItem headerItem;
	ListItem subscribedItem;
	ListItem hotTagItem;
	PullToRefreshListView refreshListView;
	ListView listView;
	/**
	 * Page of the top list last asked for; it starts at 1 and is set back to 1 when the adapter is
	 * first built.
	 */
	int page;
	/**
	 * Items already in the list; onNodesLoaded compares incoming node ids against the index-3
	 * entries held here.
	 */
	List loadedItems;

	public CategroyFragment()
	{
		loadedItems = new ArrayList();
		page = 1;
		categoryItems = new ArrayList();
		extraItems = new ArrayList();
	}

	private void loadCategories()
	{
		ApiClient.getTagFavorites(new CategoryNodesCallback(this), true);
	}

	@Override
	public final void onFailure()
	{
		// A failed pull-up steps the page back, so the next pull asks for the same page again.
		if (page > 1)
			page--;
		// NoContentCheckRunnable runs 500 ms later on the refresh list's thread.
		refreshListView.postDelayed(new NoContentCheckRunnable(this), 500L);
	}

	final void loadCategoryPage(int page)
	{
		// Asks for 50 nodes on the given page, with this fragment as the listener for the result.
		ApiClient.loadTopList(new NodesRequest(4, page, 50, null, this));
	}

	@Override
	public final void onNodesLoaded(int page, List nodes)
	{
		boolean shouldUpdate = true;
		List addNodes = new ArrayList();

		// Example: if loadedItems holds an index-3 item with id "7" and the incoming nodes have
		// ids "7" and "9", only the "9" node ends up in addNodes.
		for (Iterator iterator = nodes.iterator(); iterator.hasNext();)
		{
			JSONObject node = (JSONObject) iterator.next(); 
			ListItem listItem = new ListItem(3, node);

			// 过滤已经获取的数据
			if (loadedItems.size() > 0)
			{
				List cacheItems = new ArrayList();
				// The scan walks a copy of loadedItems rather than the list itself.
				cacheItems.addAll(loadedItems);

				shouldUpdate = true;
				for (Iterator iterator2 = cacheItems.iterator(); iterator2
						.hasNext();)
				{
					ListItem loadedItem = (ListItem) iterator2.next();
					if (loadedItem.index == 3
							&& ((JSONObject) loadedItem.value).optString("id")
									.equals(node.optString("id")))
					{
						shouldUpdate = false;
						break;
					}
				} // end for iterator2

			} // end if 过滤逻辑

			if (shouldUpdate)
			{
				addNodes.add(listItem);
			}
		}

		// Results that arrive while there is no list view are dropped. Otherwise the update runs
		// on the UI thread, and the loading indicator is hidden 500 ms later.
		if (listView != null)
		{
			listView.post(new CategoryListUpdater(this, page, addNodes));
			refreshListView.postDelayed(new HideLoadingRunnable(this), 500L);
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.searchlayout:
			SearchDialog dialog = new SearchDialog(getHostActivity());
			dialog.setOwnerActivity(getHostActivity());
			dialog.show();
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View view = inflateLayout(R.layout.categroy, inflater, container);
		getHostActivity().getWindow().setSoftInputMode(32);
		return view;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id)
	{
		Adapter listAdapter = (Adapter) parent.getAdapter();
		ListItem listItem = (ListItem) listAdapter.getItem(position);
		switch (listItem.index)
		{
		case 3:
			MainActivity activity = (MainActivity) getHostActivity();
			WorkBigListFragment fragment = new WorkBigListFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("request_key", 2);
			String nodeName = "";
			String nodeId = "";
			String test = ">"+listItem.value.toString();
			// The node name is URL-encoded as UTF-8 before it goes into the bundle, so "a b"
			// arrives as "a+b". If the value is not a JSONObject, the name and id stay empty
			// strings.
			if (listItem.value instanceof JSONObject) {
				nodeName = ((JSONObject) listItem.value).optString("name");
				nodeId = ((JSONObject) listItem.value).optString("id");

				try {
					nodeName = URLEncoder.encode(nodeName, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			bundle.putBoolean("can_subscibe_key", true);
			bundle.putString("request_name_key", nodeName);
			bundle.putString("request_id_key", nodeId);
			// The item's fixed flag is passed on as the subscribed state.
			bundle.putBoolean("has_subscibe_key", listItem.fixed);
			fragment.setArguments(bundle);
			activity.showPage(fragment);
			break;
		}

	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		refreshListView = (PullToRefreshListView) view
				.findViewById(R.id.pull_refresh_list);
		refreshListView.setMode(RefreshMode.PULL_FROM_START);
		refreshListView.setShowIndicator(false);
		listView = (ListView) refreshListView.getRefreshableView();
		searchLayout = view.findViewById(R.id.searchlayout);
		searchLayout.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		refreshListView.setOnRefreshListener(new CategoryRefreshListener(this));
		// The adapter outlives the view. On first creation the header and hot-tag rows are built
		// and page 1 is loaded. A recreated view only reattaches the adapter and reloads the tag
		// favorites, keeping the current page.
		if (categoryAdapter == null)
		{
			List headerData = new ArrayList();
			headerData.add("文章");
			headerData.add("有声电台");
			headerItem = new ListItem(1, headerData);
			subscribedItem = new ListItem(2, "我订阅的");
			hotTagItem = new ListItem(2, "热门标签");
			categoryItems.add(headerItem);
			categoryItems.add(hotTagItem);
			categoryAdapter = new CategoryAdapter(this, categoryItems);

			listView.setAdapter(categoryAdapter);

			page = 1;
			loadCategories();
			 loadCategoryPage(page);
		}
		else
		{
			listView.setAdapter(categoryAdapter);
			loadCategories();
		}
	}

}
