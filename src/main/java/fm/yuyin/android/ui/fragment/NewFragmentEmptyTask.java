/*
 * Ends NewFragment's refresh state. Only for page 1, and only when the adapter is missing or has
 * no rows, it shows a no-content status on the loading view.
 */
package fm.yuyin.android.ui.fragment;

final class NewFragmentEmptyTask implements Runnable {
	NewFragmentEmptyTask(NewFragment newfragment, int i) {
		fragment = newfragment;
		page = i;
	}
	
	public final void run() {
		fragment.pullRefreshGrid.onRefreshComplete();
		if (page == 1) {
			if (fragment.feedAdapter != null && fragment.feedAdapter.getCount() > 0) {
				fragment.getHostActivity();
			} else {
				fragment.pullRefreshGrid.getLoadingView().showStatus("没有内容");
			}
		}
	}
	
	final NewFragment fragment;
	private final int page;
}
