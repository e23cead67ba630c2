/*
 * Processor callback that reloads FavorStore pages for the host activity when the current user's
 * id is not blank. It returns 0 in every case.
 */
package fm.yuyin.android.ui.fragment;

import fm.yuyin.android.offline.store.FavorStore;
import fm.yuyin.android.data.Processor;
import fm.yuyin.android.data.UserManager;
import fm.yuyin.android.util.TextHelper;

final class NavigationBadgeUpdater implements Processor {
	
	NavigationBadgeUpdater(NavigationFragment navigationfragment) {
		fragment = navigationfragment;
	}
	
	public final int process(Object obj) {
		try {
			if (!TextHelper.isBlank(UserManager.getInstance().getCurrentUser().getId()))
				FavorStore.getInstance(fragment.getHostActivity()).loadPages();
			return 0;
		} catch (Exception exception) {
			return 0;
		}
	}
	
	final NavigationFragment fragment;
}
