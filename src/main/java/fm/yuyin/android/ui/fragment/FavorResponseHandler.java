/*
 * JSON response handler for a request sent from the player fragment. When err is "0" and a host
 * activity exists, it posts event 6 with no data on the EventBus. Other responses and failures
 * only read the host activity.
 */
package fm.yuyin.android.ui.fragment;

import android.app.Activity;

import com.loopj.android.http.JsonHttpResponseHandler;

import fm.yuyin.android.MainActivity;
import fm.yuyin.android.data.EventBus;

import org.json.JSONObject;

final class FavorResponseHandler extends JsonHttpResponseHandler {
	final PlayerFragment fragment;

	FavorResponseHandler(PlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(int statusCode, JSONObject response) {
		super.onSuccess(statusCode, response);

		if (response != null && "0".equals(response.optString("err"))) {
			// The host must be a MainActivity for this cast to succeed. A null host passes the
			// cast and is then skipped by the check below.
			MainActivity activity = (MainActivity) this.fragment
					.getHostActivity();
			if (activity != null) {
				EventBus.getInstance().post(6, null);
			}
		} else {
			Activity activity = fragment.getHostActivity();
		}
	}

	@Override
	public void onFailure(Throwable e, String errorResponse) {
		super.onFailure(e, errorResponse);

		Activity activity = fragment.getHostActivity();
	}
}
