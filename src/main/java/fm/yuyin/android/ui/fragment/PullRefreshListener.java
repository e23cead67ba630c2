package fm.yuyin.android.ui.fragment;

import fm.yuyin.android.ui.widget.pulltoRefresh.PullToRefreshBase;
import fm.yuyin.android.ui.widget.pulltoRefresh.PullToRefreshListener;

final class PullRefreshListener implements PullToRefreshListener {
	final OfflineRankFragment fragment;
	
	PullRefreshListener(OfflineRankFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase view) {
		// Both pull directions wait 200 ms and then end the refresh; the two rows are fixed.
		this.fragment.pullRefreshList.postDelayed(new PullDownRefreshRunnable(this), 200);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase view) {
		this.fragment.pullRefreshList.postDelayed(
				new PullUpRefreshRunnable(this), 200);
	}
}
