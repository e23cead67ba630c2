/*
 * Event processor that posts PlayIconRunnable to the play button, so the icon changes on the UI
 * thread. It returns 0.
 */
package fm.yuyin.android.ui.fragment;

import fm.yuyin.android.data.Processor;

final class PlayIconListener implements Processor {
	final PlayerFragment fragment;
	
	PlayIconListener(PlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int process(Object data) {
		fragment.playButton.post(new PlayIconRunnable(this));
		
		return 0;
	}

}
