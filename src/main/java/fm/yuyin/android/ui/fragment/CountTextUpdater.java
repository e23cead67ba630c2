/*
 * Runnable that writes the count into the fragment's count view as 共N篇文章, e.g. 3 gives 共3篇文章;
 * OfflineCountListener posts it so it runs on the UI thread.
 */
package fm.yuyin.android.ui.fragment;

final class CountTextUpdater implements Runnable {
	final OfflineCountListener listener;
	private final int count;
	
	CountTextUpdater(OfflineCountListener listener, int count) {
		this.listener = listener;
		this.count = count;
	}

	@Override
	public void run() {
		listener.fragment.favorCountView.setText("共" + count + "篇文章");
	}
}
