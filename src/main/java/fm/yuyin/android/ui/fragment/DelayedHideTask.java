/*
 * Ends the pull-to-refresh state on NewFragment's grid; NewFragmentLoadTask posts it 500 ms after
 * applying items.
 */
package fm.yuyin.android.ui.fragment;

final class DelayedHideTask implements Runnable {
	
	DelayedHideTask(NewFragmentLoadTask newfragmentloadtask) {
		parent = newfragmentloadtask;
	}
	
	public final void run() {
		parent.fragment.pullRefreshGrid.onRefreshComplete();
	}
	
	final NewFragmentLoadTask parent;
}
