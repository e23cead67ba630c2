/*
 * Processor callback that posts NotificationNotifyTask to the host activity's UI thread to refresh
 * the notification list. It does this only when an activity is attached and always returns 0.
 */
package fm.yuyin.android.ui.fragment;

import fm.yuyin.android.data.Processor;

final class NotificationDataListener implements Processor {
	   NotificationDataListener(NotificationFragment notificationfragment) {
		   fragment = notificationfragment;
	   }
	   
	   public final int process(Object obj) {
	       if (fragment.getHostActivity() != null) {
	       	fragment.getHostActivity().runOnUiThread(new NotificationNotifyTask(this));
	       }	
			return 0;
	   }
	   
	   final NotificationFragment fragment;
	}
