/*
 * Maps pull gestures to notification requests. Pulling down requests "forward" from the stored
 * NotificationFragmentforward cursor, and pulling up requests "backward" from
 * NotificationFragmentbackward. NotificationLoadTask advances both cursors after each non-empty
 * page.
 */
package fm.yuyin.android.ui.fragment;

import fm.yuyin.android.data.DataStore;
import fm.yuyin.android.ui.widget.pulltoRefresh.PullToRefreshBase;
import fm.yuyin.android.ui.widget.pulltoRefresh.PullToRefreshListener;

final class NotificationRefreshListener implements PullToRefreshListener {
	   NotificationRefreshListener(NotificationFragment notificationfragment) {
		   fragment = notificationfragment;
	   }
	   
	   @Override
	   public final void onPullDownToRefresh(PullToRefreshBase refreshView) {
		    fragment.requestNotifications(DataStore.getPreference(fragment.getHostActivity(),"NotificationFragmentforward"),"forward");
	   }
	   
	   @Override
	   public final void onPullUpToRefresh(PullToRefreshBase refreshView) {
		   fragment.requestNotifications(DataStore.getPreference(fragment.getHostActivity(),"NotificationFragmentbackward"),"backward");
	   }
	   
	   final NotificationFragment fragment;
	}
