/*
 * LoginCallback for the Weibo login that HeaderFriends starts: success posts an OpenWeiboTask to
 * the activity's UI thread, and failure does nothing.
 */
package fm.yuyin.android.ui.cells;

import fm.yuyin.android.MainActivity;
import fm.yuyin.android.thirdplatform.LoginCallback;

final class HeaderLoginCallback implements LoginCallback {

	HeaderLoginCallback(HeaderFriends headerFriends) {
		friends = headerFriends;
	}

	@Override
	public final void onLoginSuccess() {
		MainActivity act = (MainActivity) friends.getContext();
		if (act != null)
			act.runOnUiThread(new OpenWeiboTask(this, act));
	}

	@Override
	public final void onLoginFailure() {
	}

	final HeaderFriends friends;
}
