package fm.yuyin.android.bitmap;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * A BitmapDrawable that recycles its bitmap once it is neither in the memory cache nor shown by
 * any view, after having been shown. Used before Honeycomb, where bitmap memory is not on the
 * Java heap.
 */
public class RecyclableDrawable extends BitmapDrawable {
	private int cachedCount = 0;
	private int shownCount = 0;
	/**
	 * Keeps a drawable that was only ever cached from being recycled when it leaves the cache
	 * before any view showed it.
	 */
	private boolean shown;

	public RecyclableDrawable(Resources res, Bitmap bitmap) {
		super(res, bitmap);
	}

	/**
	 * True when a view starts showing this drawable, false when it lets it go.
	 */
	public void setRecycling(boolean recycling) {
		synchronized (this) {
			if (recycling) {
				shownCount++;
				shown = true;
			} else {
				shownCount--;
			}
		}
		// Called outside the counter block; recycleIfUnused takes the same lock itself.
		recycleIfUnused();
	}

	/**
	 * True when the memory cache takes this drawable, false when it drops it.
	 */
	public void setCached(boolean cached) {
		synchronized (this) {
			if (cached) {
				cachedCount++;
			} else {
				cachedCount--;
			}
		}
		recycleIfUnused();
	}

	private synchronized void recycleIfUnused() {
		Bitmap bitmap = getBitmap();
		if (cachedCount <= 0 && shownCount <= 0 && shown && bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}
}
