/*
 * Event processor that posts PauseIconRunnable to the play button, so the icon changes on the UI
 * thread. It returns 0.
 */
package fm.yuyin.android.ui.fragment;

import fm.yuyin.android.data.Processor;

final class PauseIconListener implements Processor {
	final PlayerFragment fragment;
	
	PauseIconListener(PlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int process(Object data) {
		fragment.playButton.post(new PauseIconRunnable(this));
		
		return 0;
	}

}
