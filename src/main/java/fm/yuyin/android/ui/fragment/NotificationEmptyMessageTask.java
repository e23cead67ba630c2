package fm.yuyin.android.ui.fragment;

/**
 * Stops the refresh state and shows an empty message.
 */
final class NotificationEmptyMessageTask implements Runnable {
	
	NotificationEmptyMessageTask(NotificationResponseListener notificationresponselistener) {
		parent = notificationresponselistener;
	}
	
	public final void run() {
		parent.fragment.pullRefreshList.p();
		parent.fragment.pullRefreshList.a().a("");
	}
	
	final NotificationResponseListener parent;
}
