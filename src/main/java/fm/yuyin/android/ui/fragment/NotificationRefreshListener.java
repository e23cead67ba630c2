package fm.yuyin.android.ui.fragment;

import fm.yuyin.android.data.DataStore;
import fm.yuyin.android.ui.widget.pulltoRefresh.PullToRefreshBase;

/**
 * Pull down asks for newer notifications, and pull up for older ones, using the stored mid
 * cursors.
 */
final class NotificationRefreshListener implements fm.yuyin.android.ui.widget.pulltoRefresh.i {
	   NotificationRefreshListener(NotificationFragment notificationfragment) {
		   fragment = notificationfragment;
	   }
	   
	   @Override
	   public final void a(PullToRefreshBase refreshView) {
		    // On the first load the cursor preference may be missing.
		    fragment.requestNotifications(DataStore.getPreference(fragment.getHostActivity(),"NotificationFragmentforward"),"forward");
	   }
	   
	   @Override
	   public final void b(PullToRefreshBase refreshView) {
		   fragment.requestNotifications(DataStore.getPreference(fragment.getHostActivity(),"NotificationFragmentbackward"),"backward");
	   }
	   
	   final NotificationFragment fragment;
	}
