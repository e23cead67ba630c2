/*
 * Receives the result of shareSinaWithImage's image share. The overload taking
 * com.weibo.sdk.android.i shows the failure toast; the String overload shows the success toast.
 */
package fm.yuyin.android.ui.dialog;

final class SinaRequestListener implements com.weibo.sdk.android.net.g {

	final ShareDialog dialog;

	SinaRequestListener(ShareDialog sharedialog) {
		dialog = sharedialog;
	}

	@Override
	public final void a(com.weibo.sdk.android.i weiboerror) {
		dialog.showShareFailed();
	}

	@Override
	public final void a(String response) {
		dialog.showShareSuccess();
	}
}
