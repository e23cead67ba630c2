/*
 * Runs the dispatch loop for an EventBus on its own thread until running turns false or the thread
 * is interrupted. Each pass empties slowQueue, or else quickQueue, turning every Outcome into one
 * Task per registered receiver, sent to the slow handler when isDone() and to the quick handler
 * otherwise, and pruning receivers whose references have been cleared. The allowPlayback and
 * allowDownload flags in StoragePaths decide which queue may be drained.
 */
package fm.yuyin.android.data;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Vector;

/**
 * 事件监听者
 */
final class EventMonitor extends Thread {

	final EventBus bus;

	public EventMonitor(EventBus owner) {
		super("EventMonitor");
		bus = owner;
	}

	@Override
	public final void run() {
		while (bus.running) {
			// Any Throwable from a pass is swallowed so one bad event or receiver does not end the
			// loop.
			try {
				// 发送耗时任务
				if ((bus.slowQueue != null) && (bus.slowQueue.size() > 0)) {
					// With playback allowed but downloads not, slow events stay in the queue and
					// are rechecked every 100 ms.
					if (StoragePaths.allowPlayback&&!StoragePaths.allowDownload)
						try {
							sleep(100L);
							continue;
						} catch (Exception exception2) {
							continue;
						}
					Outcome envelope;
					while (!bus.slowQueue.isEmpty()) {
						envelope = (Outcome) bus.slowQueue.poll();
						int type = envelope.getWhat();
						Vector receivers = (Vector) EventBus.receivers.get(type);
						if (receivers != null) {// 有接收者才发送消息
							synchronized (bus.lock) {
								int len = receivers.size();
								Iterator itr = receivers.iterator();
								while (itr.hasNext()) {
									WeakReference wr = (WeakReference) itr
											.next();
									if (envelope.isDone()) {
										EventBus.slowHandler.sendMessage(EventBus.slowHandler.obtainMessage(0,
												new Task((Processor) wr.get(), envelope.getData(),
														type)));
									} else {
										EventBus.quickHandler.sendMessage(EventBus.quickHandler.obtainMessage(0,
												new Task((Processor) wr.get(), envelope.getData(),
														type)));
									}

									// Cleared references are removed through the iterator, so the
									// Vector shrinks as receivers are collected.
									if (wr.get() == null) {
										itr.remove();
									}
								}
							}
						}
					}

					continue;
				}
				if ((bus.quickQueue != null) && (bus.quickQueue.size() > 0)) {
					// Quick events are dispatched only while both flags are true; otherwise the
					// thread rechecks after at most 200 ms.
					if (StoragePaths.allowPlayback&&StoragePaths.allowDownload) {
						Outcome envelope;
						while (!bus.quickQueue.isEmpty()) {
							envelope = (Outcome) bus.quickQueue.poll();
							int i2 = envelope.getWhat();
							if (envelope.isAsync()&&!StoragePaths.allowPlayback) continue;
							Vector receivers = (Vector) EventBus.receivers.get(i2);
							if (receivers != null) {
								Iterator itr = receivers.iterator();
								while (itr.hasNext()) {
									WeakReference wr = (WeakReference) itr
											.next();
									if (envelope.isDone()) {
										EventBus.slowHandler.obtainMessage(0,
												new Task((Processor) wr.get(), envelope.getData(),
														i2)).sendToTarget();
									} else {
										EventBus.quickHandler.obtainMessage(0,
												new Task((Processor) wr.get(), envelope.getData(),
														i2)).sendToTarget();
									}

									if (wr.get() == null) {// 引用为空直接移除接收者
										itr.remove();
									}
								}
							}
						}

						continue;
					}
					try {
						synchronized (this) {
							wait(200L);
						}
					} catch (InterruptedException interruptedexception) {

						break;
					}

					continue;
				}
				try {
					synchronized (this) {
						// With both queues empty the thread sleeps until EventBus.wakeMonitor
						// notifies it.
						wait();
					}
				} catch (InterruptedException interruptedexception) {

					break;
				}

			} catch (Throwable throwable) {
			}

		}
	}
}
