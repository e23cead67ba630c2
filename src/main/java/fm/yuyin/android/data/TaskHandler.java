/*
 * Runs Task callbacks on the given looper's thread. Only messages with what 0 that carry a Task
 * are acted on, and a null callback is skipped.
 */
package fm.yuyin.android.data;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class TaskHandler extends Handler {
    public TaskHandler(Looper looper) {
        super(looper);
    }

    @Override
    public final void handleMessage(android.os.Message msg) {
        if(msg.what == 0) {
            if (msg.obj != null) {
                Task task = (Task) msg.obj;
                // The catch stops a failing callback from leaving this method, so its Throwable
                // does not reach the looper.
                try {
                    if (task.callback != null) {
                        task.callback.process(task.argument);
                    }
                } catch (Throwable e) {
                    String error = "execute error>>" + e.toString();
                }
            }
        }
    }
}
