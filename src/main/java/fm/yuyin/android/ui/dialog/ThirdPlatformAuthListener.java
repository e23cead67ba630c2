/*
 * Forwards a share callback to the ShareDialog, showing its success or failure feedback.
 */
package fm.yuyin.android.ui.dialog;

import fm.yuyin.android.thirdplatform.ShareCallback;

final class ThirdPlatformAuthListener implements ShareCallback {
	final ShareDialog parent;

	ThirdPlatformAuthListener(ShareDialog parent) {
		this.parent = parent;
	}

	public final void onShareSuccess() {
		this.parent.showShareSuccess();
	}

	public final void onShareFailure() {
		this.parent.showShareFailed();
	}
}
