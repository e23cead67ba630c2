/*
 * Parses a notification page response and hands the result to UI tasks. A null body or nonzero err
 * schedules NotificationEmptyTask 200 ms later, and a failed request schedules
 * NotificationEmptyMessageTask the same way. Otherwise the nodes array is copied into a list and
 * passed, with the mode, to NotificationLoadTask on the host activity's UI thread.
 */
package fm.yuyin.android.ui.fragment;

import android.app.Activity;

import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import fm.yuyin.android.data.DataStore;

final class NotificationResponseListener extends JsonHttpResponseHandler {
	
	NotificationResponseListener(NotificationFragment notificationfragment, String s) {
		fragment = notificationfragment;
		forwardMode = s;
	}
	
	@Override
	public final void onSuccess(int i, JSONObject jsonobject) {
		super.onSuccess(i, jsonobject);
		if (jsonobject == null || jsonobject.optInt("err") != 0) {
			fragment.pullRefreshList.postDelayed(new NotificationEmptyTask(this), 200L);
		} else {
			JSONArray jsonarray = jsonobject.optJSONArray("nodes");
			// Only a non-empty forward response is cached whole, as JSON text, under the
			// NotificationFragment preference.
			if (forwardMode.equals("forward") && jsonarray != null && jsonarray.length() > 0)
				DataStore.putPreference(fragment.getHostActivity(), "NotificationFragment", jsonobject.toString());
			// A missing nodes array counts as zero items, so NotificationLoadTask still runs and
			// shows the empty status.
			int j = jsonarray == null ? 0 : jsonarray.length();
			ArrayList list = new ArrayList();
			for (int k = 0; k < j; k++)
				list.add(jsonarray.optJSONObject(k));
			Activity activity = fragment.getHostActivity();
			if (activity != null)
				activity.runOnUiThread(new NotificationLoadTask(this, list, forwardMode, activity));
		}
	}
	
	@Override
	public final void onFailure(Throwable throwable, String s) {
		super.onFailure(throwable, s);
		s = ">" + throwable;
		fragment.pullRefreshList.postDelayed(new NotificationEmptyMessageTask(this), 200L);
	}
	
	final NotificationFragment fragment;
	private final String forwardMode;
}
