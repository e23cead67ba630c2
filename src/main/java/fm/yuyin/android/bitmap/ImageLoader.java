/*
 * Loads a bitmap for an ImageRequest, first from its local file through ImageCache.loadFromDisk,
 * then by fetching bytes over HTTP. Fetched bytes are saved under StoragePaths.imageDir and
 * decoded at imageWidth by imageHeight. doInBackground sends the inherited task flow into
 * loadBitmap. initDiskCache also creates the http cache folder, then clears running under lock and
 * wakes waiters.
 */
package fm.yuyin.android.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import fm.yuyin.android.data.StoragePaths;
import fm.yuyin.android.util.HttpFetcher;
import fm.yuyin.android.util.SystemUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public final class ImageLoader extends BitmapLoader
{
  private File httpCacheDir;
  private boolean running = true;
  private final Object lock = new Object();

  public ImageLoader(Context context)
  {
    super(context);

    this.httpCacheDir = ImageCache.getDiskCacheDir(context, "http");
  }

  public Bitmap loadBitmap(ImageRequest data)
  {
    Bitmap bitmap = null;
    // Same name as ImageRequest.getLocalPath gives for http URLs, so a later loadFromDisk finds
    // the file saved here.
    String localCacheKey = ImageCache.hashKeyForDisk(data.getCacheKey());
    File localPicFile = new File(StoragePaths.imageDir + localCacheKey);

    bitmap = getImageCache().loadFromDisk(data);
    if (bitmap == null) {
      // For a resource-id request this fetches the id as a string.
      byte[] bt = fetchBytes(data.getUrlOrId());

      if (bt != null) {
        try {
          // A failed save is ignored; the bitmap is still decoded from the bytes in memory.
          SystemUtil.saveFile(localPicFile, bt);
        }
        catch (IOException localIOException)
        {
        }

        bitmap = BitmapLoader.decodeBitmapFromBytes(bt, imageWidth, imageHeight, getImageCache());
      }
    }
    return bitmap;
  }

  /**
   * Copies the response byte by byte through 8 KB buffers into memory. The connect timeout is 10
   * seconds, and no read timeout is set. If any IOException occurs, the bytes are taken from
   * HttpFetcher instead, so the result can still be non-null.
   */
  public static byte[] downloadBitmap(String url)
  {
    if (Build.VERSION.SDK_INT < 8) {
      System.setProperty("http.keepAlive", "false");
    }
    String logInfo = "";
    byte[] bytes = null;

    HttpURLConnection urlConnection = null;
    BufferedOutputStream out = null;
    BufferedInputStream in = null;
    ByteArrayOutputStream data = new ByteArrayOutputStream();

    logInfo = "start  downloadBitmap - " + url;
    try
    {
      urlConnection = (HttpURLConnection)new URL(url).openConnection();
      urlConnection.setConnectTimeout(10000);

      in = new BufferedInputStream(urlConnection.getInputStream(), 8192);
      out = new BufferedOutputStream(data, 8192);

      int b;
      while ((b = in.read()) != -1) {
        out.write(b);
      }
      out.flush();

      bytes = data.toByteArray();
    } catch (IOException e) {
      logInfo = "Error in downloadBitmap - " + e;
      // Fall back to the plain HTTP fetcher
      bytes = fetchBytes(url);
      if (urlConnection != null)
        urlConnection.disconnect();
      try
      {
        if (out != null)
          out.close();
        if (in != null)
          in.close();
      }
      catch (IOException localIOException)
      {
      }
      logInfo = "end  downloadBitmap - " + url;
    }
    finally
    {
      if (urlConnection != null)
        urlConnection.disconnect();
      try
      {
        if (out != null)
          out.close();
        if (in != null)
          in.close();
      }
      catch (IOException localIOException1)
      {
      }
      logInfo = "end  downloadBitmap - " + url;
    }

    return bytes;
  }

  private static byte[] fetchBytes(String urlString)
  {
    return new HttpFetcher().fetch(urlString);
  }

  @Override
  protected final Bitmap doInBackground(Object data)
  {
    // The task parameter must be an ImageRequest, or the cast throws.
    return loadBitmap((ImageRequest)data);
  }

  @Override
  protected final void initDiskCache() {
    super.initDiskCache();

    if (!this.httpCacheDir.exists()) {
      this.httpCacheDir.mkdirs();
    }
    synchronized (this.lock) {
      this.running = false;
      this.lock.notifyAll();
    }
  }

  @Override
  protected final void onPreExecute() {
    super.onPreExecute();
  }

  @Override
  protected final void onPostExecute() {
    super.onPostExecute();
  }

  @Override
  protected final void onCancelled() {
    super.onCancelled();
  }
}
