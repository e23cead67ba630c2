/*
 * Maps the Weibo SDK request callbacks onto the ShareDialog: the overload taking an i shows
 * failure, and the String overload shows success.
 */
package fm.yuyin.android.ui.dialog;

final class WeiboCallbackAdapter implements com.weibo.sdk.android.net.g {
	final ShareDialog parent;

	WeiboCallbackAdapter(ShareDialog parent) {
		this.parent = parent;
	}

	public final void a(com.weibo.sdk.android.i error) {
		this.parent.showShareFailed();
	}

	public final void a(String response) {
		this.parent.showShareSuccess();
	}
}
