/*
 * Drives the visibility of MainActivity's toastView, and msg.obj must be that activity. Message 1
 * shows the view and replaces any pending hide with a new one 2000 ms later. For example, a toast
 * at 0 ms and another at 1500 ms both hide at 3500 ms. Message 2 hides the view.
 */
package fm.yuyin.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class MainToastHandler extends Handler {

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			MainActivity activity = (MainActivity) msg.obj;
			activity.toastView.setVisibility(View.VISIBLE);
			Message ms = this.obtainMessage(2, activity);
			// Dropping the earlier hide stops a previous toast's timer from cutting this toast
			// short.
			this.removeMessages(2);
			this.sendMessageDelayed(ms, 2000);
			break;

		case 2:
			((MainActivity) msg.obj).toastView.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}
}
