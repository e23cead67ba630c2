/*
 * Cancel-button handler for TextInputDialog that dismisses it without submitting the entered text.
 */
package fm.yuyin.android.ui.dialog;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
	final TextInputDialog dialog;

	DismissClickListener(TextInputDialog dialog) {
		this.dialog = dialog;
	}

	public final void onClick(View view) {
		this.dialog.dismiss();
	}
}
