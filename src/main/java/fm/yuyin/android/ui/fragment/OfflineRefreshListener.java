/*
 * Event processor that calls refreshCounts on the calling thread. If the fragment still has a
 * view, it then posts OfflineRefreshRunnable to update the button texts on the UI thread.
 */
package fm.yuyin.android.ui.fragment;

import fm.yuyin.android.data.Processor;

final class OfflineRefreshListener implements Processor {
	final OfflineFragment fragment;
	
	OfflineRefreshListener(OfflineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int process(Object data) {
		fragment.refreshCounts();
		
		if (fragment.getView() != null) {
			fragment.getView().post(new OfflineRefreshRunnable(this));
		}
		
		return 0;
	}

}
