/*
 * Applies a parsed page of notifications on the UI thread and updates the paging cursors that
 * NotificationRefreshListener reads. A forward load stores the first item's mid as
 * NotificationFragmentforward. Every non-empty load stores the mid of the adapter's last row as
 * NotificationFragmentbackward.
 */
package fm.yuyin.android.ui.fragment;

import android.app.Activity;

import fm.yuyin.android.data.DataStore;

import java.util.List;

import org.json.JSONObject;

final class NotificationLoadTask implements Runnable {
	NotificationLoadTask(NotificationResponseListener notificationresponselistener, List list, String s, Activity activity) {
		parent = notificationresponselistener;
		items = list;
		mode = s;
		this.activity = activity;
	}
	
	public final void run() {
		parent.fragment.pullRefreshList.onRefreshComplete();
		// An empty page leaves the rows and both cursors unchanged and shows the no-notifications
		// status.
		if (items.size() > 0) {
			// A forward load replaces the rows: with three old rows and two new items, the adapter
			// ends with two.
			if (mode.equals("forward")) {
				parent.fragment.notificationAdapter.getNotifications().clear();
				String s = ((JSONObject) items.get(0)).optString("mid");
				DataStore.putPreference(activity, "NotificationFragmentforward", s+"");
			}
			parent.fragment.notificationAdapter.getNotifications().addAll(items);
			int i = parent.fragment.notificationAdapter.getCount() - 1;
			String s1 = ((JSONObject) parent.fragment.notificationAdapter.getNotifications().get(i)).optString("mid");
			DataStore.putPreference(activity, "NotificationFragmentbackward", s1+"");
			parent.fragment.notificationAdapter.notifyDataSetChanged();
		} else {
			parent.fragment.pullRefreshList.getLoadingView().showStatus("暂时没有收到通知");
		}
	}
	
	final NotificationResponseListener parent;
	private final List items;
	private final String mode;
	private final Activity activity;
}
