/*
 * Keeps article JSON as one UTF-8 file per article id under the content directory and reads it
 * back as a JSONObject. One shared instance serves every caller.
 */
package fm.yuyin.android.storage.cache;

import android.content.Context;

import fm.yuyin.android.data.StoragePaths;
import fm.yuyin.android.util.SystemUtil;
import fm.yuyin.android.util.TextHelper;

import java.io.File;

import org.json.JSONObject;

/**
 * Article JSON by article id, one file each under StoragePaths.contentDir.
 */
public final class ArticleCache {
	private static ArticleCache instance;

	/**
	 * The context is not used; the single instance is made on the first call under the class lock.
	 */
	public static synchronized ArticleCache getInstance(Context context) {
		if (instance == null) {
			instance = new ArticleCache();
		}
		return instance;
	}

	public void put(String articleId, String json) {
		// A blank id names no file, so nothing is written.
		if (TextHelper.isBlank(articleId)) {
			return;
		}
		File dir = new File(StoragePaths.contentDir);
		// Its result is ignored, since it is also false when the directory already exists.
		dir.mkdirs();
		try {
			SystemUtil.saveFile(new File(dir, articleId), json.getBytes("UTF-8"));
		} catch (Exception e) {
			// A failed encode or write is only printed; the caller is not told.
			e.printStackTrace();
		}
	}

	/**
	 * The cached article, or null when there is none.
	 */
	public JSONObject get(String articleId) {
		if (TextHelper.isBlank(articleId)) {
			return null;
		}
		byte[] data = SystemUtil.readFileBytes(new File(StoragePaths.contentDir, articleId));
		try {
			// A missing file and unparsable content both come back as null, the same as no entry.
			return data == null ? null : new JSONObject(new String(data, "UTF-8"));
		} catch (Exception e) {
			return null;
		}
	}
}
