/*
 * Maps pull gestures to NewFragment paging. Pulling down loads page 1 and resets loadedPage to 1.
 * Pulling up advances loadedPage and loads that page, so two pull-ups after a fresh load request
 * pages 2 and 3.
 */
package fm.yuyin.android.ui.fragment;

import fm.yuyin.android.ui.widget.pulltoRefresh.PullToRefreshBase;
import fm.yuyin.android.ui.widget.pulltoRefresh.PullToRefreshListener;

final  class NewFragmentRefreshListener implements PullToRefreshListener {
	NewFragmentRefreshListener(NewFragment fragment2) {
		this.fragment2 = fragment2;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		fragment2.loadPage(1, false);
		fragment2.loadedPage=1;
	}
	
	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// Incremented before loading; a failed load steps it back in NewFragment.onError.
		fragment2.loadedPage++;
		fragment2.loadPage(fragment2.loadedPage, false);
	}
	
	final NewFragment fragment2;		
}
