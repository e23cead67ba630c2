package fm.yuyin.android.ui.widget.pulltoRefresh.internal;

import android.view.View;

/**
 * A refreshable view that takes the empty view itself instead of through AbsListView.
 */
public interface EmptyViewSupport {
	/**
	 * The refreshable view receives the empty view here and places it itself, so AbsListView's own
	 * empty-view handling is not involved.
	 */
	void setEmptyView(View emptyView);
}
