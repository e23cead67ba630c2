/*
 * Processor callback that posts AccountRefreshTask to the host activity's UI thread. It returns 0
 * in both branches.
 */
package fm.yuyin.android.ui.fragment;

import android.app.Activity;

import fm.yuyin.android.data.Processor;

final class NavigationAccountListener implements Processor {
	
	NavigationAccountListener(NavigationFragment navigationfragment) {
		fragment = navigationfragment;
	}
	
	public final int process(Object obj) {
		Activity activity = fragment.getHostActivity();
		// If no host activity is attached, the profile refresh is dropped.
		if (activity != null) {
			activity.runOnUiThread(new AccountRefreshTask(this));
			return 0;
		} else {
			return 0;
		}
	}
	
	final NavigationFragment fragment;
}
