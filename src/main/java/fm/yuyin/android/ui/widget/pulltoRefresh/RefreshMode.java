package fm.yuyin.android.ui.widget.pulltoRefresh;

/**
 * The pull directions a PullToRefreshBase allows; also the direction of a pull in progress.
 */
public enum RefreshMode {
	/**
	 * Read as ordinals of the ptrMode attribute, so the order of the constants must stay.
	 */
	DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

	boolean permitsPullFromStart() {
		return this == PULL_FROM_START || this == BOTH;
	}

	boolean permitsPullFromEnd() {
		return this == PULL_FROM_END || this == BOTH;
	}
}
