/*
 * Runnable that ends the rank fragment's pull-to-refresh state. PullRefreshListener posts it 200
 * ms after a pull-up.
 */
package fm.yuyin.android.ui.fragment;

final class PullUpRefreshRunnable implements Runnable {
	final PullRefreshListener listener;

	PullUpRefreshRunnable(PullRefreshListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.fragment.pullRefreshList.onRefreshComplete();
	}
}
