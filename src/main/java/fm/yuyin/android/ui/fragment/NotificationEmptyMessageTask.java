/*
 * Runs after a notification request fails: it ends the list's refresh state and sets the loading
 * view's status text to the empty string.
 */
package fm.yuyin.android.ui.fragment;

final class NotificationEmptyMessageTask implements Runnable {
	
	NotificationEmptyMessageTask(NotificationResponseListener notificationresponselistener) {
		parent = notificationresponselistener;
	}
	
	public final void run() {
		parent.fragment.pullRefreshList.onRefreshComplete();
		parent.fragment.pullRefreshList.getLoadingView().showStatus("");
	}
	
	final NotificationResponseListener parent;
}
