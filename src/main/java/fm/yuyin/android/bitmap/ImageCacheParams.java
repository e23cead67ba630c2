/*
 * Settings for ImageCache. cacheDir comes from getDiskCacheDir. Memory size is in kilobytes to
 * match CacheLruCache.sizeOf: 5120 is 5 MB. Disk size is in bytes: 10485760 is 10 MB. Output is
 * JPEG at quality 100, both caches are on, and initOnStart is off, so the constructor skips
 * initDiskCacheDone.
 */
package fm.yuyin.android.bitmap;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

public final class ImageCacheParams
{
  public File cacheDir;
  public int memCacheSize = 5120;

  public int diskCacheSize = 10485760;

  public Bitmap.CompressFormat compressFormat = ImageCache.compressFormat;

  public int compressQuality = 100;

  public boolean memCacheEnabled = true;

  public boolean diskCacheEnabled = true;

  public boolean initOnStart = false;

  public ImageCacheParams(Context context, String uniqueName)
  {
    this.cacheDir = ImageCache.getDiskCacheDir(context, uniqueName);
  }
}
