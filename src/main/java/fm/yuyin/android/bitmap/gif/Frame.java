/*
 * One decoded animation frame: its bitmap, display delay and an optional link onward.
 */
package fm.yuyin.android.bitmap.gif;

import android.graphics.Bitmap;

public final class Frame {
	public Bitmap bitmap;
	public int delay;
	public Frame next = null;

	public Frame(Bitmap bitmap, int delay) {
		this.bitmap = bitmap;
		this.delay = delay;
	}

}
