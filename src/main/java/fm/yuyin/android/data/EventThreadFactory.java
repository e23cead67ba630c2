/*
 * Gives each new thread a numbered name, counting up from one within each factory instance.
 */
package fm.yuyin.android.data;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names the event threads "EventThread #1", "EventThread #2", ...
 */
final class EventThreadFactory implements ThreadFactory {
	/**
	 * Atomic, so two threads created at once never share a number.
	 */
	private final AtomicInteger count = new AtomicInteger(1);

	@Override
	public final Thread newThread(Runnable r) {
		return new Thread(r, "EventThread #" + count.getAndIncrement());
	}
}
