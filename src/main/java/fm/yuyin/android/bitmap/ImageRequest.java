/*
 * Describes one image: either a resource id, or a URL plus a size type that sets target width and
 * height from the screen or from dimension resources. For http(s) URLs the constructor rewrites
 * the URL to ask for a sized variant. getLocalPath maps such a URL to an MD5-named file under
 * StoragePaths.imageDir; any other string is used as a path as is. getCacheKey keys both the
 * memory cache and that file name.
 */
package fm.yuyin.android.bitmap;

import android.content.res.Resources;

import fm.yuyin.android.MyApplication;
import fm.yuyin.android.R;
import fm.yuyin.android.data.StoragePaths;
import fm.yuyin.android.util.TextHelper;

public final class ImageRequest
{
  private int sizeType;
  private int width;
  private int height;
  private String url;
  private String resolvedPath;
  /**
   * -1 means no resource; getUrlOrId and getCacheKey test for it.
   */
  private int resId = -1;

  public ImageRequest(int resId) {
    this.resId = resId;
  }

  public ImageRequest(String url, int widthType)
  {
    this.sizeType = widthType;

    Resources resource = MyApplication.context.getResources();
    // On a 1080-pixel-wide screen: type 3 gives 1080 by 864, capped to 400 by 320. Types 4 and 12
    // give 540 by 540, capped to 300 by 300. Type 5 gives 1080 by 540, capped to 400 by 200.
    // Unlisted types keep 0 by 0.
    switch (this.sizeType) {
    case 11:
      this.width = 0;
      this.height = 0;
      break;
    case 7:
      this.width = resource.getDimensionPixelSize(R.dimen.player_articel_width);
      this.height = resource.getDimensionPixelOffset(R.dimen.player_articel_height);
      break;
    case 3:
      this.width = resource.getDisplayMetrics().widthPixels;
      this.height = (this.width * 4 / 5);

      this.width = Math.min(this.width, 400);
      this.height = Math.min(this.height, 320);
      break;
    case 4:
    case 12:
      this.width = (resource.getDisplayMetrics().widthPixels / 2);

      this.height = this.width;
      this.width = Math.min(this.width, 300);
      this.height = Math.min(this.height, 300);
      break;
    case 5:
      this.width = resource.getDisplayMetrics().widthPixels;
      this.height = (resource.getDisplayMetrics().widthPixels / 2);
      this.width = Math.min(this.width, 400);
      this.height = Math.min(this.height, 200);
      break;
    case 6:
      this.width = 0;
      this.height = 0;
      break;
    case 1:
    case 2:
      this.width = resource.getDimensionPixelSize(R.dimen.portrait_width);
      this.height = resource.getDimensionPixelSize(R.dimen.portrait_height);
      break;
    }

    this.url = url;

    // Type 12 keeps its URL unchanged, though its size is still computed.
    if ((!TextHelper.isBlank(url)) && (this.sizeType != 12)) {
      String temp = url;
      if ((temp.toLowerCase().startsWith("http")) || 
        (temp.toLowerCase().startsWith("https"))) {
        int pos = temp.indexOf("_");

        if (pos > 0) {
          if ((temp.indexOf("yuyin") > 0) && (this.width > 0) && (this.height > 0)) {
            temp = temp.substring(0, pos) + "_" + this.width + "x" + this.height + ".jpg"; } else {
            temp = temp.substring(0, pos);
          }
        }
        else if ((this.width > 0) && (this.height > 0)) {
          temp = temp + "_" + this.width + "x" + this.height + ".jpg";
        }

      }

      this.url = temp;
      // Resolves and stores the local path now, using the rewritten URL.
      getLocalPath();
    }
  }

  public final String getUrlOrId()
  {
    return this.resId != -1 ? String.valueOf(this.resId) : this.url;
  }

  /**
   * Memoized in resolvedPath; a blank cached value is recomputed. Returns null when url is blank,
   * as with resource-id requests.
   */
  public final String getLocalPath()
  {
    if (!TextHelper.isBlank(this.resolvedPath))
      return this.resolvedPath;
    if (TextHelper.isBlank(this.url)) {
      this.resolvedPath = null;
      return this.resolvedPath;
    }
    if ((this.url.toLowerCase().startsWith("http")) || (this.url.toLowerCase().startsWith("https")))
      this.resolvedPath = (StoragePaths.imageDir + ImageCache.hashKeyForDisk(getCacheKey()));
    else {
      this.resolvedPath = this.url;
    }
    return this.resolvedPath;
  }

  public final int getSizeType() {
    return this.sizeType;
  }

  public final String getCacheKey() {
    return this.resId != -1 ? String.valueOf(this.resId) : 
      this.sizeType == 2 ? this.url + 2 : 
      this.sizeType == 10 ? this.url + 2 : this.url;
  }

  public final int getResId() {
    return this.resId;
  }
}
