/*
 * Runs on the UI thread after NavigationAccountListener posts it, and passes the current
 * UserManager user to the navigation fragment's showProfile, or null when there is none.
 */
package fm.yuyin.android.ui.fragment;

import fm.yuyin.android.data.UserItem;
import fm.yuyin.android.data.UserManager;

final class AccountRefreshTask implements Runnable {
	
	AccountRefreshTask(NavigationAccountListener navigationaccountlistener) {
		parent = navigationaccountlistener;
	}
	
	public final void run() {
		UserItem user = UserManager.getInstance().getCurrentUser();
		if (user != null) {
			parent.fragment.showProfile(user);
		} else {
			parent.fragment.showProfile((UserItem) null);
		}
	}
	
	final NavigationAccountListener parent;
}
