/*
 * Keeps drawables in a memory LRU and decodes bitmaps from local files for ImageRequests.
 * findOrCreate stores one instance in a retained fragment tagged "ImageCache", so the same cache
 * survives activity recreation. Memory entries go through CacheLruCache, which marks them or moves
 * evicted bitmaps into evictedRefs. Reads drop recycled bitmaps. Memory keys come from
 * ImageRequest.getCacheKey, and disk file names come from hashKeyForDisk of that key.
 */
package fm.yuyin.android.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.LruCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashSet;

public final class ImageCache
{
  /**
   * Soft references to bitmaps evicted from memory; created only when the memory cache is on and
   * isNewApi is true, otherwise null.
   */
  HashSet evictedRefs;
  private final Object lock = new Object();
  private LruCache memoryCache;
  private ImageCacheParams params;
  /**
   * Starts true; initDiskCacheDone sets it to false under lock and wakes any thread waiting on
   * lock.
   */
  private boolean initialized = true;
  static final Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;

  /**
   * With memCacheEnabled false, memoryCache stays null and every memory method below returns
   * without doing anything.
   */
  private ImageCache(ImageCacheParams cacheParams) {
    this.params = cacheParams;
    if (this.params.memCacheEnabled)
    {
      if (BitmapUtils.isNewApi()) {
        this.evictedRefs = new HashSet();
      }
      this.memoryCache = new CacheLruCache(this, this.params.memCacheSize);
    }
    if (cacheParams.initOnStart)
      initDiskCacheDone();
  }

  public static int getBitmapSize(BitmapDrawable value)
  {
    Bitmap bitmap = value.getBitmap();

    // Both branches give bytes in the pixel buffer. For example, 1600 row bytes times 320 rows
    // gives 512000.
    return 12 <= Build.VERSION.SDK_INT ? bitmap.getByteCount() : bitmap.getRowBytes() * bitmap.getHeight();
  }

  /**
   * Reuses a fragment already added under the tag. setRetained acts on the fragment object
   * directly, so the new cache is attached even before the commit runs; commitAllowingStateLoss
   * lets this run after state is saved.
   */
  public static ImageCache findOrCreate(FragmentManager fm, ImageCacheParams params)
  {
    ImageCache$RetainFragment mRetainFragment = (ImageCache$RetainFragment)fm.findFragmentByTag("ImageCache");

    if (mRetainFragment == null) {
      mRetainFragment = new ImageCache$RetainFragment();
      fm.beginTransaction().add(mRetainFragment, "ImageCache").commitAllowingStateLoss();
    }
    ImageCache mCache = (ImageCache)mRetainFragment.getRetained();
    if (mCache == null) {
      mCache = new ImageCache(params);
      mRetainFragment.setRetained(mCache);
    }
    return mCache;
  }

  public static File getDiskCacheDir(Context context, String uniqueName)
  {
    // Uses the external app cache folder when storage is mounted, or on API 9+ when it is not
    // removable; otherwise uses the internal cache dir.
    String cachePath = ("mounted".equals(Environment.getExternalStorageState())) || 
      (Build.VERSION.SDK_INT >= 9 && !Environment.isExternalStorageRemovable()) ? new File(Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + context.getPackageName() + "/cache/").getPath() : context.getCacheDir().getPath();

    return new File(cachePath + File.separator + uniqueName);
  }

  /**
   * Produces 32 lowercase hex characters from the MD5 digest; each byte is padded to two digits,
   * so 0x0a becomes "0a", not "a". If MD5 is missing, falls back to the decimal hashCode.
   */
  public static String hashKeyForDisk(String key)
  {
    String cacheKey;
    try
    {
      MessageDigest mDigest = MessageDigest.getInstance("MD5");
      mDigest.update(key.getBytes());
      byte[] bytes = mDigest.digest();
      StringBuilder sb = new StringBuilder();
      for (int i = 0; i < bytes.length; i++) {
        String hex = Integer.toHexString(bytes[i] & 0xff);
        if (hex.length() == 1) {
          sb.append('0');
        }
        sb.append(hex);
      }
      cacheKey = sb.toString();
    }catch (NoSuchAlgorithmException e) {
      cacheKey = String.valueOf(key.hashCode());
    }
    return cacheKey;
  }

  public final void initDiskCacheDone() {
    synchronized (this.lock) {
      this.initialized = false;
      this.lock.notifyAll();
    }
  }

  /**
   * The bitmap is recycled before removal, so remove then calls entryRemoved with an already
   * recycled bitmap.
   */
  public final void removeBitmapFromMemory(ImageRequest data) {
    if ((data == null) || (this.memoryCache == null))
      return;
    BitmapDrawable value = (BitmapDrawable)this.memoryCache.get(data.getCacheKey());

    if ((value != null) && 
      (value.getBitmap() != null) && (!value.getBitmap().isRecycled()))
    {
      value.getBitmap().recycle();
    }

    this.memoryCache.remove(data.getCacheKey());
  }

  /**
   * The drawable is flagged as cached before insertion; CacheLruCache clears the flag when it
   * leaves.
   */
  public final void addBitmapToMemory(ImageRequest data, BitmapDrawable value)
  {
    if ((data == null) || (value == null) || (this.memoryCache == null))
      return;
    if (RecyclableDrawable.class.isInstance(value)) {
      ((RecyclableDrawable)value).setCached(true);
    }

    this.memoryCache.put(data.getCacheKey(), value);
  }

  /**
   * Returns null on a miss or when there is no memory cache. An entry with a null or recycled
   * bitmap is removed at read time, so callers never receive a dead bitmap.
   */
  public final BitmapDrawable getBitmapFromMemory(ImageRequest request) {
    BitmapDrawable drawable = null;
    if (this.memoryCache != null) {
      drawable = (BitmapDrawable)this.memoryCache.get(request.getCacheKey());

      if (drawable != null) {
        Bitmap bitmap = drawable.getBitmap();
        if ((bitmap == null) || (bitmap.isRecycled())) {
          this.memoryCache.remove(request.getCacheKey());

          drawable = null;
        }
      }
    }
    return drawable;
  }

  public final void clearMemory() {
    if (this.memoryCache != null)
      this.memoryCache.evictAll();
  }

  /**
   * Decodes the file at the request's local path through its descriptor. A missing file or an IO
   * error leaves the result null, and the stream is closed in finally.
   */
  public final Bitmap loadFromDisk(ImageRequest data) {
    Bitmap bitmap = null;

    String filename = data.getLocalPath();
    FileInputStream fileInputStream = null;
    try {
      fileInputStream = new FileInputStream(filename);
      bitmap = BitmapLoader.decodeBitmapFromDescriptor(fileInputStream.getFD(), this);
    }
    catch (FileNotFoundException e)
    {
      if (fileInputStream != null) {
        try {
          fileInputStream.close();
        }
        catch (IOException localIOException1) {
        }
      }
    } catch (IOException localIOException2) {
      if (fileInputStream != null) {
        try {
          fileInputStream.close();
        }
        catch (IOException localIOException3)
        {
        }
      }
    } finally {
      if (fileInputStream != null) {
        try {
          fileInputStream.close();
        }
        catch (IOException localIOException4)
        {
        }
      }
    }
    return bitmap;
  }

  public final void flush()
  {
    synchronized (this.lock) {
    }
  }

  public final void close()
  {
    synchronized (this.lock)
    {
    }
  }
}
