/*
 * Click handler that only closes the tip dialog it was built with; the fragment is stored but not
 * used in onClick.
 */
package fm.yuyin.android.ui.fragment;

import android.view.View;

import fm.yuyin.android.ui.dialog.TipDialog;

final class DialogDismissClickListener implements View.OnClickListener {
	final OfflineFragment fragment;
	final private TipDialog dialog;
	
	DialogDismissClickListener(OfflineFragment fragment, TipDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
