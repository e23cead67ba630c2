/*
 * Runs on the given looper's thread and turns each Message into a TaskResult. The result goes onto
 * one of the two queues of the EventBus that owns the Envelope, and then that bus's monitor is
 * woken.
 */
package fm.yuyin.android.data;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class ResultHandler extends Handler {
    public ResultHandler(Looper looper) {
        super(looper);
    }

    @Override
    public final void handleMessage(android.os.Message msg) {
        Envelope envelope = (Envelope) msg.obj;
        // An arg1 of 1 marks the result async and sends it to quickQueue; any other value sends it
        // to slowQueue.
        if(msg.arg1 == 1) {
            TaskResult result = new TaskResult(msg.what, true);
            result.setData(envelope.payload);
            // An arg2 of 0 leaves the result unfinished; any nonzero value marks it done.
            if(msg.arg2 == 0) {
                result.setDone(false);
            } else {
                result.setDone(true);
            }
            envelope.owner.quickQueue.offer(result);
        } else {
            TaskResult result = new TaskResult(msg.what, false);
            result.setData(envelope.payload);
            if(msg.arg2 == 0) {
                result.setDone(false);
            } else {
                result.setDone(true);
            }
            envelope.owner.slowQueue.offer(result);
        }
        // The monitor is woken after the offer, so it sees the new result in its queue.
        EventBus.wakeMonitor(envelope.owner);
        msg.obj = null;
    }
}
