/*
 * Runnable posted by OfflineRefreshListener that refreshes the offline fragment's button texts on
 * the UI thread.
 */
package fm.yuyin.android.ui.fragment;

final class OfflineRefreshRunnable implements Runnable {
	final OfflineRefreshListener listener;
	
	OfflineRefreshRunnable(OfflineRefreshListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.fragment.refreshButtonTexts();
	}
}
