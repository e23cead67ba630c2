package fm.yuyin.android.ui.fragment;

import android.app.Activity;

import fm.yuyin.android.MainActivity;
import fm.yuyin.android.data.EventBus;

import org.json.JSONObject;

final class FavorResponseHandler extends com.a.a.a.i {
	final PlayerFragment fragment;

	FavorResponseHandler(PlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a(int statusCode, JSONObject response) {
		super.a(statusCode, response);

		// Success is an "err" field equal to "0"; event 6 is posted only while the host activity
		// exists.
		if (response != null && "0".equals(response.optString("err"))) {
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
	public void a(Throwable e, String errorResponse) {
		super.a(e, errorResponse);

		Activity activity = fragment.getHostActivity();
	}
}
