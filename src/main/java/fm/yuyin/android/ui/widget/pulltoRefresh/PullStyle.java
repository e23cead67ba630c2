package fm.yuyin.android.ui.widget.pulltoRefresh;

/**
 * How the header and footer show a refresh: ROTATE with a turning spinner, FLIP with the label
 * alone.
 */
public enum PullStyle {
	/**
	 * Read as ordinals of the ptrPullStyle attribute, so the order of these constants must match
	 * it.
	 */
	ROTATE, FLIP
}
