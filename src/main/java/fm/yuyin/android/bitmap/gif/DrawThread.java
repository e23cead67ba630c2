/*
 * Background animation loop for a GifView: while the view is running and not paused, it pulls the
 * next decoded frame, publishes its bitmap, posts a redraw and sleeps for that frame's delay. It
 * stops when the handler is gone.
 */
package fm.yuyin.android.bitmap.gif;

import android.os.Message;
import android.os.SystemClock;

final class DrawThread extends Thread {
	final GifView view;

	public DrawThread(GifView view) {
		super("DrawThread");
		this.view = view;
	}

	@Override
	public final void run() {
		if (this.view.decoder == null) {
			return;
		}

		while (this.view.running) {
			if (this.view.paused) {
				SystemClock.sleep(10);
				continue;
			}

			Frame frame = this.view.decoder.getNextFrame();
			this.view.frame = frame.bitmap;
			long delay = frame.delay;

			if (this.view.redrawHandler != null) {
				Message msg = this.view.redrawHandler.obtainMessage();
				this.view.redrawHandler.sendMessage(msg);
				SystemClock.sleep(delay);
			} else
				break;
		}
	}
}
