/*
 * List adapter over notification JSON objects for NotificationFragment. getNotifications exposes
 * the live backing list, so NotificationLoadTask clears it or appends to it directly and then
 * calls notifyDataSetChanged. Each row is a CellNotification inflated from cell_notification,
 * given the fragment's imageFetcher and bound to its position and JSON object.
 */
package fm.yuyin.android.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import fm.yuyin.android.MyApplication;
import fm.yuyin.android.R;
import fm.yuyin.android.ui.cells.CellNotification;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

final class NotificationAdapter extends BaseAdapter {
	
	public NotificationAdapter(NotificationFragment notificationfragment) {
		notifications = new ArrayList();
		fragment = notificationfragment;
	}
	
	private JSONObject getNotification(int i) {
		return (JSONObject) notifications.get(i);
	}
	
	public final List getNotifications() {
		return notifications;
	}
	
	public final int getCount() {
		// notifications is package-visible and not final, so a null value is reported as zero
		// rows.
		if (notifications == null)
			return 0;
		else
			return notifications.size();
	}
	
	public final Object getItem(int i) {
		return getNotification(i);
	}
	
	/**
	 * Every row reports id 0, so ids cannot tell rows apart.
	 */
	public final long getItemId(int i) {
		return 0L;
	}
	
	public final View getView(int i, View view, ViewGroup viewgroup) {
		if (!(view instanceof CellNotification))
			try {
				LayoutInflater layoutinflater = fragment.getHostActivity().getLayoutInflater();
				view = layoutinflater.inflate(R.layout.cell_notification, null);
			} catch (Exception exception) {
				// If inflation throws, for example because there is no host activity, the row gets
				// a blank View instead.
				return new View(MyApplication.context);
			}
		// A recycled placeholder was inflated over above, so this is a CellNotification.
		CellNotification cellnotification = (CellNotification) view;
		cellnotification.setImageLoader(fragment.imageFetcher);
		cellnotification.bind(i, getNotification(i));
		return view;
	}
	
	List notifications;
	final NotificationFragment fragment;
}
