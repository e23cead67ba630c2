package fm.yuyin.android.ui.widget;

import android.os.Handler;
import android.os.Message;

/**
 * Springs a released PullListView header image back: message 0 carries the list in obj and the
 * step in arg1, and each step shrinks the pull and posts the next one 10 ms later until it is
 * gone.
 */
final class PullHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 0) {
			return;
		}
		PullListView list = (PullListView) msg.obj;
		// Clamped at 0 so the last step lands on zero and the loop ends; for example, 25 with a
		// step of 10 goes 15, 5, 0.
		list.pullDistance = Math.max(0, list.pullDistance - msg.arg1);
		int d = (int) list.pullDistance;
		// The same 1:4 split of the pull as while dragging.
		list.pullImage.setPadding(0, d / 5, 0, d * 4 / 5);
		if (d > 0) {
			// A new message is needed because msg is recycled after handleMessage; the same step
			// carries over.
			Message next = obtainMessage(0, msg.arg1, 0);
			next.obj = list;
			sendMessageDelayed(next, 10);
		}
	}
}
