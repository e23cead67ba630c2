package fm.yuyin.android.bitmap;

import android.os.Build;

/**
 * BitmapLoader uses isNewApi to choose between BitmapDrawable and RecyclableDrawable.
 */
public final class BitmapUtils {

	/**
	 * Honeycomb (API 11) and later: bitmaps live on the Java heap, so evicted bitmaps need no
	 * manual recycling and tasks can share a serial executor.
	 */
	public static boolean isNewApi() {
		return Build.VERSION.SDK_INT >= 11;
	}
}
