/*
 * Runnable that HeaderLoginCallback hands to runOnUiThread, so the Weibo page is shown on the UI
 * thread after a successful login.
 */
package fm.yuyin.android.ui.cells;

import fm.yuyin.android.MainActivity;
import fm.yuyin.android.ui.fragment.WeiboFragment;

final class OpenWeiboTask implements java.lang.Runnable {

	OpenWeiboTask(HeaderLoginCallback callback, MainActivity activity) {
		this.callback = callback;
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.showPage(new WeiboFragment());
	}

	final HeaderLoginCallback callback;

	private final MainActivity activity;
}
