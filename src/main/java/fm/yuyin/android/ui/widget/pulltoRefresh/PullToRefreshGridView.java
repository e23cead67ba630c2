/*
 * Pull-to-refresh around a plain GridView: the base constructor builds the grid through
 * createRefreshableView, and this subclass only narrows its type.
 */
package fm.yuyin.android.ui.widget.pulltoRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class PullToRefreshGridView extends PullToRefreshAdapterViewBase {

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected GridView createRefreshableView(Context context, AttributeSet attrs) {
		// The layout's attributes (columns, spacing) go to the grid.
		return new GridView(context, attrs);
	}

	@Override
	public GridView getRefreshableView() {
		// The cast holds because the base sets refreshableView only from createRefreshableView.
		return (GridView) refreshableView;
	}
}
