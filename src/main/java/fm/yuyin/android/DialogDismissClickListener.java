/*
 * Click handler that only dismisses the given TipDialog; MainActivity attaches it to the login
 * prompt's cancel button.
 */
package fm.yuyin.android;

import android.view.View;

import fm.yuyin.android.ui.dialog.TipDialog;

final class DialogDismissClickListener implements View.OnClickListener {
	
	final MainActivity activity;
	
	private final TipDialog dialog;
	
	DialogDismissClickListener(MainActivity activity, TipDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
	}
}
