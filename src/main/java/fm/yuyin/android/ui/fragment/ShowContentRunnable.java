/*
 * Runnable that hides the play button and shows the progress bar. ContentVisibilityListener runs
 * it on the UI thread.
 */
package fm.yuyin.android.ui.fragment;

import android.view.View;

final class ShowContentRunnable implements Runnable {
	final ContentVisibilityListener listener;
	
	ShowContentRunnable(ContentVisibilityListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.fragment.playButton.setVisibility(View.GONE);
		listener.fragment.progressBar.setVisibility(View.VISIBLE);
	}
}
