/*
 * Runnable posted by PlayIconListener that sets the fragment's play button image to the play
 * drawable.
 */
package fm.yuyin.android.ui.fragment;

import fm.yuyin.android.R;

final class PlayIconRunnable implements Runnable {
	final PlayIconListener listener;
	
	PlayIconRunnable(PlayIconListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.fragment.playButton.setImageResource(R.drawable.player_play);
	}
}
