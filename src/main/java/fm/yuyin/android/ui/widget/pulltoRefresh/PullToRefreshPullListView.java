/*
 * Pull-to-refresh around a PullListView, built in the base constructor from the layout's
 * attributes; this subclass adds nothing beyond supplying the list and narrowing its type.
 */
package fm.yuyin.android.ui.widget.pulltoRefresh;

import android.content.Context;
import android.util.AttributeSet;

import fm.yuyin.android.ui.widget.PullListView;

public class PullToRefreshPullListView extends PullToRefreshAdapterViewBase {

	public PullToRefreshPullListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected PullListView createRefreshableView(Context context, AttributeSet attrs) {
		return new PullListView(context, attrs);
	}

	@Override
	public PullListView getRefreshableView() {
		return (PullListView) refreshableView;
	}
}
