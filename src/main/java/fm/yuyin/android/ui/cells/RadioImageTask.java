/*
 * Runnable posted by RadioImageCallback that loads the new image value into its category's
 * secondItem.
 */
package fm.yuyin.android.ui.cells;

final class RadioImageTask implements Runnable {

	RadioImageTask(RadioImageCallback callback, String newValue) {
		this.callback = callback;
		value = newValue;
	}

	@Override
	public final void run() {
		callback.category.secondItem.loadImage(value);
	}

	final RadioImageCallback callback;

	private final String value;
}
