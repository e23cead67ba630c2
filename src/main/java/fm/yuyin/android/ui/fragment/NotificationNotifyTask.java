/*
 * Makes NotificationFragment's list redraw from the adapter's current data. It does nothing if the
 * adapter has not been created.
 */
package fm.yuyin.android.ui.fragment;

final class NotificationNotifyTask implements Runnable {
	   NotificationNotifyTask(NotificationDataListener id) {
	       parent = id;
	   }
	   
	   public final void run() {
	       if (parent.fragment.notificationAdapter != null)
	       	parent.fragment.notificationAdapter.notifyDataSetChanged();
	   }
	   
	   final NotificationDataListener parent;
	}
