/*
 * Click handler that closes the tip dialog and then starts a ClearCacheTask for the same fragment,
 * so the tip dialog is gone before the loading dialog from that task appears.
 */
package fm.yuyin.android.ui.fragment;

import android.view.View;

import fm.yuyin.android.ui.dialog.TipDialog;

final class ClearCacheClickListener implements View.OnClickListener {
	final OfflineFragment fragment;
	final private TipDialog dialog;
	
	ClearCacheClickListener(OfflineFragment fragment, TipDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		new ClearCacheTask(fragment).execute();
	}
}
