package fm.yuyin.android.ui.widget;

/**
 * Told when a layout's height changes, from oldValue to newValue, and when it is dismissed or
 * reset.
 */
public interface LayoutListener {
	/**
	 * Both heights are passed, so the sign of newValue - oldValue tells growth from shrinkage.
	 */
	void onLayoutChanged(int oldValue, int newValue);

	void onDismiss();

	void onReset();
}
