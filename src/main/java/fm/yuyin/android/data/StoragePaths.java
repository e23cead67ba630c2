/*
 * Defines the app's storage layout under "yuyin/" on external storage, plus two runtime flags that
 * EventMonitor reads to gate event dispatch; createDirs makes every directory exist.
 */
package fm.yuyin.android.data;

import android.os.Environment;

import java.io.File;

public final class StoragePaths {
    public static boolean debugMode;
    public static String guideVersion;
    public static final String rootDir;
    public static final String cacheDir;
    public static boolean allowPlayback;
    public static boolean allowDownload;
    public static final String musicDir;
    public static final String contentDir;
    public static final String defaultCacheDir;
    public static final String onlineDir;
    public static final String imageDir;
    public static final String imageTmpDir;

    static {
        debugMode = false;
        guideVersion = "3";
        // Computed once at class load: with external storage at /sdcard, rootDir is /sdcard/yuyin/
        // and onlineDir, used by DataStore, is /sdcard/yuyin/.online/.
        rootDir = (new StringBuilder(String.valueOf(Environment
                .getExternalStorageDirectory().getPath()))).append("/yuyin/")
                .toString();
        cacheDir = (new StringBuilder(String.valueOf(rootDir))).append("cache/")
                .toString();
		// While both flags are true EventMonitor drains both queues; allowPlayback true with
		// allowDownload false holds slow events, and allowPlayback false blocks quick events.
		allowPlayback = true;
		allowDownload = true;
		musicDir = (new StringBuilder(String.valueOf(rootDir)))
				.append("music/").toString();
		contentDir = (new StringBuilder(String.valueOf(rootDir)))
				.append("content/").toString();
		// Same path as cacheDir, so createDirs checks it twice.
		defaultCacheDir = cacheDir;
		onlineDir = (new StringBuilder(String.valueOf(rootDir)))
				.append(".online/").toString();
		imageDir = (new StringBuilder(String.valueOf(rootDir)))
				.append("image/").toString();
		imageTmpDir = (new StringBuilder(String.valueOf(rootDir)))
				.append("image_tmp/").toString();
	}

	/**
	 * Each mkdirs also creates missing parents; its result is not checked, so a failure shows up
	 * only when files are later written.
	 */
	public static void createDirs() {
		File rootDirFile = new File(rootDir);
		if (!rootDirFile.exists())
			rootDirFile.mkdirs();
		File cacheDirFile = new File(cacheDir);
		if (!cacheDirFile.exists())
			cacheDirFile.mkdirs();
		File musicFile = new File(musicDir);
		if (!musicFile.exists())
			musicFile.mkdirs();
		File contentDirFile = new File(contentDir);
		if (!contentDirFile.exists())
			contentDirFile.mkdirs();
		File defaultImagePathDirFile = new File(defaultCacheDir);
		if (!defaultImagePathDirFile.exists())
			defaultImagePathDirFile.mkdirs();
		File onlineDirFile = new File(onlineDir);
		if (!onlineDirFile.exists())
			onlineDirFile.mkdirs();
		File imageDirFile = new File(imageDir);
		if (!imageDirFile.exists())
			imageDirFile.mkdirs();
		File imageTmpDirFile = new File(imageTmpDir);
		if (!imageTmpDirFile.exists())
			imageTmpDirFile.mkdirs();
	}
}
