/*
 * Receives the file path of an image the crop dialog has just saved.
 */
package fm.yuyin.android.ui.dialog;

public interface OnCropListener {
	void onImageSaved(String path);
}
