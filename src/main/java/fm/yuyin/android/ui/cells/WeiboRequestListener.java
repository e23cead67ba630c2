/*
 * Weibo request listener for a CellWeiboUser invite: a completed request shows the invite as
 * succeeded, and an error shows it as failed.
 */
package fm.yuyin.android.ui.cells;

import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

final class WeiboRequestListener implements RequestListener {

	WeiboRequestListener(CellWeiboUser user) {
		this.user = user;
	}

	@Override
	public final void onError(WeiboException weiboerror) {
		user.showInviteFailed();
	}

	@Override
	public final void onComplete(String response) {
		user.showInviteSuccess();
	}

	final CellWeiboUser user;
}
