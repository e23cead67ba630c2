/*
 * Turns every message into invalidate() on its view, running on the looper of the thread that
 * constructed it.
 */
package fm.yuyin.android.bitmap.gif;

import android.os.Handler;
import android.os.Message;

final class RedrawHandler extends Handler {
	final GifView view;

	RedrawHandler(GifView view) {
		this.view = view;
	}

	@Override
	public final void handleMessage(Message msg) {
		view.invalidate();
	}
}
