/*
 * Lists notifications in a pull-to-refresh list. On first view creation, the adapter is filled
 * from the JSON cached under the "NotificationFragment" preference. A fresh "forward" request is
 * then sent through ApiClient.getNotices, and its result goes to NotificationResponseListener.
 * notificationListener stays registered on the EventBus while the view exists, and tapping a row
 * opens a UserHomeFragment for that row's "uid".
 */
package fm.yuyin.android.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import fm.yuyin.android.MainActivity;
import fm.yuyin.android.R;
import fm.yuyin.android.data.ApiClient;
import fm.yuyin.android.data.EventBus;
import fm.yuyin.android.data.Processor;
import fm.yuyin.android.ui.widget.pulltoRefresh.PullToRefreshListView;
import fm.yuyin.android.util.TextHelper;
import fm.yuyin.android.data.DataStore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationFragment extends BaseFragment implements
		AdapterView.OnItemClickListener {

	PullToRefreshListView pullRefreshList;
	ListView listView;
	NotificationAdapter notificationAdapter;
	Processor notificationListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflateLayout(R.layout.pullrefreshlist, inflater, container);
		pullRefreshList = (PullToRefreshListView) root
				.findViewById(R.id.pull_refresh_list);
		pullRefreshList.setMode(fm.yuyin.android.ui.widget.pulltoRefresh.RefreshMode.BOTH);
		listView = pullRefreshList.getRefreshableView();
		listView.setOnItemClickListener(this);
		pullRefreshList.setOnRefreshListener(new NotificationRefreshListener(
				this));
		pullRefreshList.setScrollStateListener(imageFetcher);
		listView = pullRefreshList.getRefreshableView();
		// The adapter outlives view recreation, so the cache is read and the first request is sent
		// only once.
		if (notificationAdapter == null) {
			notificationAdapter = new NotificationAdapter(this);
			String json = DataStore.getPreference(getHostActivity(),
					"NotificationFragment");
			String debug = ">" + json;
		// The cached value must be an object holding a "nodes" array. Its entries are appended to
		// the adapter in order.
		if (!TextHelper.isBlank(json)) {
			try {
				JSONObject jsonObject = new JSONObject(json);
				JSONArray nodes = jsonObject.optJSONArray("nodes");
				int count = nodes.length();
				List<JSONObject> nodeList = new ArrayList<JSONObject>();
				for (int i = 0; i < count; i++) {
					nodeList.add(nodes.optJSONObject(i));
				}
				notificationAdapter.getNotifications().addAll(nodeList);
				notificationAdapter.notifyDataSetChanged();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	     listView.setAdapter(notificationAdapter);
		 // A null pivot with "forward" makes the first request, which is not anchored to any
		 // loaded item.
		 requestNotifications(null, "forward");
		}
		// Runs on every view creation, so an adapter kept from an earlier view is attached to the
		// new list.
		listView.setAdapter(notificationAdapter);
		notificationListener = new NotificationDataListener(this);
		EventBus.getInstance().register(14, notificationListener);
		return root;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getInstance().unregister(notificationListener);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		MainActivity hostActivity = (MainActivity) getHostActivity();
		JSONObject object = (JSONObject) parent.getAdapter()
				.getItem(position);
		BaseFragment fragment = new UserHomeFragment();
		Bundle args = new Bundle();
		// optString gives an empty string when the row has no "uid", and the profile page then
		// receives that empty id.
		args.putString("userid", object.optString("uid"));
		fragment.setArguments(args);
		hostActivity.showPage(fragment);
	}

	final void requestNotifications(String pivot, String dir) {
		// The direction is also given to the listener, so it knows which end of the list the
		// response belongs to.
		ApiClient.getNotices(pivot, dir, new NotificationResponseListener(this, dir));
	}

}
