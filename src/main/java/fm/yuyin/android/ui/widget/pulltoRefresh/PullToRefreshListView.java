/*
 * Pull-to-refresh around a plain ListView that the base constructor builds; this subclass only
 * supplies the list and narrows its type.
 */
package fm.yuyin.android.ui.widget.pulltoRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		// Passing attrs lets the layout's list attributes reach the ListView itself.
		return new ListView(context, attrs);
	}

	@Override
	public ListView getRefreshableView() {
		return (ListView) refreshableView;
	}
}
