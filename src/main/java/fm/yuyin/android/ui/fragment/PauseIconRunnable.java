/*
 * Runnable posted by PauseIconListener that sets the fragment's play button image to the pause
 * drawable.
 */
package fm.yuyin.android.ui.fragment;

import fm.yuyin.android.R;

final class PauseIconRunnable implements Runnable {
	final PauseIconListener listener;
	
	PauseIconRunnable(PauseIconListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.fragment.playButton.setImageResource(R.drawable.player_pause);
	}
}
