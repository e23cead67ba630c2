/*
 * Background thread that downloads bytes from the given url and writes them to a file named splash
 * in the image directory. Any exception from saving is ignored.
 */
package fm.yuyin.android.ui.fragment;

import fm.yuyin.android.bitmap.ImageLoader;
import fm.yuyin.android.data.StoragePaths;
import fm.yuyin.android.util.SystemUtil;

import java.io.File;

final class SplashDownloadThread extends Thread {
	SplashDownloadThread(SplashListener splashlistener, String s) {
		parent = splashlistener;
		url = s;
	}
	
	public final void run() {
		super.run();
		byte byteData[] = ImageLoader.downloadBitmap(url);
		try {
			// The empty StringBuilder only starts the string concatenation, so the path is
			// imageDir followed by "splash".
			SystemUtil.saveFile(new File(new StringBuilder() + StoragePaths.imageDir + "splash"), byteData);
		} catch (Exception exception) {

		}
	}
	final SplashListener parent;
	private final String url;
}
