/*
 * Callback that receives the picker and the chosen or saved image path.
 */
package fm.yuyin.android.picker;

public interface PickListener {
	void onPicked(ImagePicker picker,String filePath);
}
