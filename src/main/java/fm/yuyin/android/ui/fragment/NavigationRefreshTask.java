/*
 * Runnable that calls NavigationFragment.loadSideContent on the captured fragment when it runs.
 */
package fm.yuyin.android.ui.fragment;

final class NavigationRefreshTask implements Runnable {
	
	NavigationRefreshTask(NavigationFragment navigationfragment) {
		fragment = navigationfragment;
	}
	
	public final void run() {
		NavigationFragment.loadSideContent(fragment);
	}
	
	final NavigationFragment fragment;
}
