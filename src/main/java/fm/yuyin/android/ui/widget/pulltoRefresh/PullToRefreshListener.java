package fm.yuyin.android.ui.widget.pulltoRefresh;

/**
 * Told when a pull is released past the threshold; the view stays refreshing until its
 * onRefreshComplete.
 */
public interface PullToRefreshListener {
	/**
	 * Called on release, after isRefreshing has turned true.
	 */
	void onPullDownToRefresh(PullToRefreshBase refreshView);

	void onPullUpToRefresh(PullToRefreshBase refreshView);
}
