/*
 * Event processor that queues ShowContentRunnable on the UI thread when the fragment still has a
 * host activity; with no activity the event is dropped. It returns 0.
 */
package fm.yuyin.android.ui.fragment;

import android.app.Activity;

import fm.yuyin.android.data.Processor;

final class ContentVisibilityListener implements Processor {
	final PlayerFragment fragment;
	
	ContentVisibilityListener(PlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int process(Object data) {
		final Activity activity = fragment.getHostActivity();
		
		if (activity != null) {
			activity.runOnUiThread(new ShowContentRunnable(this));
		}
		
		return 0;
	}

}
