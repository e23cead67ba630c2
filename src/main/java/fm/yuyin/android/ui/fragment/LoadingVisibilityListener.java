/*
 * Event processor that queues ShowLoadingRunnable on the UI thread when the fragment still has a
 * host activity. With no activity the event is dropped, and it returns 0 either way.
 */
package fm.yuyin.android.ui.fragment;

import android.app.Activity;

import fm.yuyin.android.data.Processor;

final class LoadingVisibilityListener implements Processor {
	final PlayerFragment fragment;
	
	LoadingVisibilityListener(PlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int process(Object data) {
		final Activity activity = fragment.getHostActivity();
		
		if (activity != null) {
			activity.runOnUiThread(new ShowLoadingRunnable(this));
		}
		
		return 0;
	}

}
