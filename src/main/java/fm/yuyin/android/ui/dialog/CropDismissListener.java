/*
 * Click handler for the crop screen's back view that dismisses the CropImageDialog without saving
 * a crop.
 */
package fm.yuyin.android.ui.dialog;

import android.view.View;

final class CropDismissListener implements View.OnClickListener {
	final CropImageDialog dialog;

	CropDismissListener(CropImageDialog dialog) {
		this.dialog = dialog;
	}

	public final void onClick(View view) {
		this.dialog.dismiss();
	}
}
