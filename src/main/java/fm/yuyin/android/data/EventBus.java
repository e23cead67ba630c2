/*
 * Provides an int-keyed publish/subscribe hub: processors register under an event key and are held
 * through weak references in a shared Hashtable of Vectors, so registering does not keep them
 * alive. post schedules a delayed message on the EventSender looper, and the EventMonitor thread
 * started by the constructor drains slowQueue and quickQueue, handing a task for each receiver of
 * the event's key to the slow or quick handler thread. lock serialises receiver-list walks between
 * unregister and the monitor.
 */
package fm.yuyin.android.data;

import android.os.Message;

import fm.yuyin.android.music.WorkLooper;

import java.lang.ref.WeakReference;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;

/**
 * 事件广播
 */
public final class EventBus {

    private static EventBus instance = null;
    /**
     * Maps an Integer event key to a Vector of WeakReference to Processor; shared by every
     * EventBus instance and read by EventMonitor.
     */
    static Hashtable receivers = new Hashtable();
    static TaskHandler slowHandler = new TaskHandler(new WorkLooper(
            "SlowEventHandler").getLooper());
    static TaskHandler quickHandler = new TaskHandler(new WorkLooper(
            "QuickEventHandler").getLooper());
    private static ResultHandler sender = new ResultHandler(new WorkLooper(
            "EventSender").getLooper());
    private static final ThreadFactory threadFactory = new EventThreadFactory();
    public boolean running;
    /**
     * Drained by EventMonitor, which empties slowQueue before it looks at quickQueue.
     */
    BlockingQueue slowQueue;
    BlockingQueue quickQueue;
    Object lock;
    EventMonitor monitor;

    public EventBus() {
        slowQueue = new LinkedBlockingQueue();
        quickQueue = new LinkedBlockingQueue();
        running = true;
        lock = new Object();
        monitor = new EventMonitor(this);
        monitor.start();
    }

    public static synchronized EventBus getInstance() {
        if (instance == null) {
            instance = new EventBus();
        }
        return instance;
    }

    public static void register(int key, Processor object) {
        if (object == null) {
            throw new RuntimeException("can't reg null Receiver!");
        }
        // Keys are autoboxed ints, so the same number finds the same list; a processor already
        // present by equals is not added twice.
        Object subs = receivers.get(key);
        Iterator iterator;
        Vector receiverList;
        if (subs != null) {
            // 找到接收者
            receiverList = (Vector) subs;
            iterator = receiverList.iterator();
            if (containsReceiver(iterator, object)) {// 已存在
                return;
            }
            receiverList.add(new WeakReference(object));
        } else {
            // 新的接收者
            receiverList = new Vector();
            receiverList.add(new WeakReference(object));
        }
        // Re-putting an existing list changes nothing; for a new key this is what publishes the
        // list.
        receivers.put(key, receiverList);
    }

    /**
     * 判断是否包含接收者
     */
    private static boolean containsReceiver(Iterator iterator, Processor object) {
        if (iterator == null || object == null) {
            return false;
        }
        WeakReference weakReference;
        do {
            if (!iterator.hasNext()) {
                return false;
            }
            weakReference = (WeakReference) iterator.next();
            // Null references and references whose referent is cleared or different are skipped.
            if (weakReference == null || !object.equals(weakReference.get())) {
                continue;
            }
            return true;
        } while (true);
    }

    /**
     * 唤醒事件监听线程
     */
    static void wakeMonitor(EventBus bus) {
        // The monitor thread waits on itself, so notifying that same object ends its indefinite
        // wait().
        synchronized (bus.monitor) {
            if (bus.monitor != null) {
                bus.monitor.notifyAll();
            }
        }
    }

    /**
     * 发送消息
     *
     * @param key    标识
     * @param object 结果
     */
    public final void post(int key, Object object) {
        Envelope envelope = new Envelope((byte) 0);
        envelope.payload = object;
        envelope.owner = this;
        // Posts are coalesced: while a message with this key is still pending in its 200 ms delay,
        // later posts of the same key are dropped, so five posts within 200 ms leave one queued
        // message carrying the first payload.
        if (!sender.hasMessages(key)) {
            Message message = sender.obtainMessage(key, 0, 200, envelope);
            sender.sendMessageDelayed(message, 200L);
        }
    }

    /**
     * 注销接收者
     */
    public final void unregister(Processor object) {
        if (object != null) {
            Set entries = receivers.entrySet();
            for (Object entry : entries) {
                Vector receiverList = (Vector) ((Map.Entry) entry).getValue();
                // Holding lock keeps EventMonitor's slow-queue dispatch from walking the same
                // Vector during removal; every key is scanned, so a processor registered under
                // several keys is removed from all of them.
                synchronized (lock) {
                    if (receiverList != null) {
                        Iterator iterator = receiverList.iterator();
                        while (iterator.hasNext()) {
                            WeakReference weakReference = (WeakReference) iterator
                                    .next();
                            if (object.equals(weakReference.get())) {
                                iterator.remove();
                            }
                        }
                    }
                }
            }

        }
    }
}
