/*
 * Runs when the notification response is null or has a nonzero err: it ends the refresh state and
 * shows a no-notifications status message.
 */
package fm.yuyin.android.ui.fragment;

final class NotificationEmptyTask implements Runnable {
	
	NotificationEmptyTask(NotificationResponseListener notificationresponselistener) {
		parent = notificationresponselistener;
	}
	
	public final void run() {
		parent.fragment.pullRefreshList.onRefreshComplete();
		parent.fragment.pullRefreshList.getLoadingView().showStatus("暂时没有收到通知");
	}
	
	final NotificationResponseListener parent;
}
