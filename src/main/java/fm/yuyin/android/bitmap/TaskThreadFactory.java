/*
 * Gives each new thread a numbered name, counting up from one within each factory instance.
 */
package fm.yuyin.android.bitmap;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names the task threads "BitmapTask #1", "BitmapTask #2", ...
 */
final class TaskThreadFactory implements ThreadFactory {
	/**
	 * Atomic, so concurrent newThread calls never hand out the same number.
	 */
	private final AtomicInteger count = new AtomicInteger(1);

	@Override
	public final Thread newThread(Runnable r) {
		return new Thread(r, "BitmapTask #" + count.getAndIncrement());
	}
}
