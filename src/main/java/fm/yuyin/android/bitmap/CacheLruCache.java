/*
 * Memory LRU of drawables keyed by cache key and sized in kilobytes. When an entry leaves, a
 * RecyclableDrawable is marked uncached; otherwise, on newer APIs, its bitmap is kept softly in
 * the owning ImageCache's evictedRefs.
 */
package fm.yuyin.android.bitmap;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.util.LruCache;

import java.lang.ref.SoftReference;

final class CacheLruCache extends LruCache<String,BitmapDrawable> {
  CacheLruCache(ImageCache cache, int maxSize) { super(maxSize);
    this.cache = cache; }

  final ImageCache cache;

  @Override
  protected final void entryRemoved(boolean evicted, String key, BitmapDrawable oldValue, BitmapDrawable newValue)
  {
    if (RecyclableDrawable.class.isInstance(oldValue)) {
      ((RecyclableDrawable)oldValue).setCached(false);
    }
    else if (BitmapUtils.isNewApi()) {
      // Keep the evicted bitmap around for possible reuse
      this.cache.evictedRefs.add(new SoftReference(oldValue.getBitmap()));
    }
  }

  @Override
  protected final int sizeOf(String key, BitmapDrawable value) {
    // Example: a 100000-byte bitmap counts as 97. Anything under 1024 bytes counts as 1, so no
    // entry has size 0 and maxSize is in kilobytes.
    int bitmapSize = ImageCache.getBitmapSize(value) / 1024;
    return bitmapSize == 0 ? 1 : bitmapSize;
  }
}
