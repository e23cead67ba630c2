/*
 * Runnable that gets the track service for the fragment's host activity and passes it to the
 * fragment's loadArticleFor. It runs on the UI thread via TrackBindListener.
 */
package fm.yuyin.android.ui.fragment;

import fm.yuyin.android.music.TrackService;

final class TrackBindRunnable implements Runnable {
	final TrackBindListener listener;
	
	TrackBindRunnable(TrackBindListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		TrackService service = TrackService.getInstance(listener.fragment.getHostActivity());
		
		listener.fragment.loadArticleFor(service);
	}
}
