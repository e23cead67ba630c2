/*
 * Compares the response's value with the stored splash preference. When the value is blank or
 * differs, it stores the value and starts SplashDownloadThread to download it. For example, stored
 * "a" and received "a" skips the download, while received "b" starts one.
 */
package fm.yuyin.android.ui.fragment;

import com.loopj.android.http.JsonHttpResponseHandler;

import fm.yuyin.android.MyApplication;
import fm.yuyin.android.data.DataStore;
import fm.yuyin.android.util.TextHelper;

import org.json.JSONObject;

final class SplashListener extends JsonHttpResponseHandler {
   
	SplashListener(NavigationFragment navigationfragment) {
		this.fragment = navigationfragment;
	}
   
	@Override
	public final void onSuccess(int i, JSONObject jsonobject) {
		super.onSuccess(i, jsonobject);
		if (jsonobject != null) {
			String splashJson = jsonobject.optString("value");
			String splashUrl = DataStore.getPreference(MyApplication.context, "splash");
			if (TextHelper.isBlank(splashJson) || !splashJson.equals(splashUrl)) {
				DataStore.putPreference(MyApplication.context, "splash", splashJson);
				(new SplashDownloadThread(this, splashJson)).start();
			}
		}
	}
   
	final NavigationFragment fragment;
}
