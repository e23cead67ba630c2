/*
 * Runnable that shows the play button and hides the progress bar, the reverse of
 * ShowContentRunnable. LoadingVisibilityListener runs it on the UI thread.
 */
package fm.yuyin.android.ui.fragment;

import android.view.View;

final class ShowLoadingRunnable implements Runnable {
	final LoadingVisibilityListener listener;
	
	ShowLoadingRunnable(LoadingVisibilityListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.fragment.playButton.setVisibility(View.VISIBLE);
		listener.fragment.progressBar.setVisibility(View.GONE);
	}
}
