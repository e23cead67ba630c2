package fm.yuyin.android.ui.widget.pulltoRefresh;

/**
 * Told each time a list's scrolling settles with its last item in sight.
 */
public interface RefreshListener {
	void onLastItemVisible();
}
