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
		PullListView listView = new PullListView(context, attrs);
		listView.setId(android.R.id.list);
		return listView;
	}

	@Override
	public PullListView getRefreshableView() {
		return (PullListView) refreshableView;
	}
}
