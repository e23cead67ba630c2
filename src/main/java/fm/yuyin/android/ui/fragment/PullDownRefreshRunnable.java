/*
 * Runnable that ends the rank fragment's pull-to-refresh state. PullRefreshListener posts it 200
 * ms after a pull-down.
 */
package fm.yuyin.android.ui.fragment;

final class PullDownRefreshRunnable implements Runnable {
	final PullRefreshListener listener;

	PullDownRefreshRunnable(PullRefreshListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.fragment.pullRefreshList.onRefreshComplete();
	}
}
