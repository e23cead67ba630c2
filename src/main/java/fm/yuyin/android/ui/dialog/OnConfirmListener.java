/*
 * One callback receives the clicked button view together with its dialog.
 */
package fm.yuyin.android.ui.dialog;

import android.app.Dialog;
import android.view.View;

public abstract interface OnConfirmListener {
	public abstract void onConfirm(View view, Dialog dialog);
}
