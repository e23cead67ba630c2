package fm.yuyin.android;

import fm.yuyin.android.offline.store.FavorStore;

/**
 * Posted 3000 ms after MainActivity is created, to load favorite pages and mark the start done.
 */
final class MainDelayedInitRunnable implements Runnable{

	final MainActivity activity;
	
	MainDelayedInitRunnable(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		MainActivity.initialized = true;
		FavorStore.getInstance(activity).loadPages();
	}
}
