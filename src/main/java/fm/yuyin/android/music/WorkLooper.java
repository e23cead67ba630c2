package fm.yuyin.android.music;

import android.os.HandlerThread;

/**
 * A named worker thread with its own Looper; it starts itself, and getLooper() waits until the
 * Looper is ready.
 */
public class WorkLooper extends HandlerThread {

	public WorkLooper(String name) {
		super(name);
		// Started here, so callers must not call start() again; a second start throws.
		start();
	}
}
