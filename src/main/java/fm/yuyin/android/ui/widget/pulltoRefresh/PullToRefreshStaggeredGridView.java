package fm.yuyin.android.ui.widget.pulltoRefresh;

import android.content.Context;
import android.util.AttributeSet;

import fm.yuyin.android.ui.widget.StaggeredGridView;

/**
 * The staggered grid is no AbsListView, so this extends the base directly and asks the grid
 * whether it is scrolled to an end.
 */
public class PullToRefreshStaggeredGridView extends PullToRefreshBase {

	public PullToRefreshStaggeredGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected StaggeredGridView createRefreshableView(Context context, AttributeSet attrs) {
		return new StaggeredGridView(context, attrs);
	}

	@Override
	public StaggeredGridView getRefreshableView() {
		return (StaggeredGridView) refreshableView;
	}

	@Override
	protected boolean isReadyForPullStart() {
		// Content that fits the view counts as both at top and at bottom, so either pull can open.
		return getRefreshableView().isAtTop();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		return getRefreshableView().isAtBottom();
	}
}
