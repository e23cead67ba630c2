package fm.yuyin.android;

import fm.yuyin.android.offline.store.FavorStore;

/**
 * Posted 3000 ms after MainActivity is created, to load favorite pages.
 */
final class MainDelayedInitRunnable implements Runnable{

	final MainActivity activity;
	
	MainDelayedInitRunnable(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		FavorStore.getInstance(activity).loadPages();
	}
}
