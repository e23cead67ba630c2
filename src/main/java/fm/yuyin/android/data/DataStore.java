/*
 * Persists small string values in the SharedPreferences file "yuyin_data" and whole text blobs as
 * files under StoragePaths.onlineDir, keyed by file name; the user, list and login handlers use it
 * to cache server responses and session data.
 */
package fm.yuyin.android.data;

import android.content.Context;
import android.content.SharedPreferences;

import fm.yuyin.android.MyApplication;
import fm.yuyin.android.util.SystemUtil;

import java.io.File;
import java.io.IOException;

/**
 * 数据保存器
 */
public final class DataStore {
    public static String getPreference(Context context, String key) {
        // A null context falls back to the application context; a missing key comes back as an
        // empty string, not null.
        context = context == null ? MyApplication.appContext : context;
        SharedPreferences perfs = context.getSharedPreferences("yuyin_data",
                0);
        return perfs.getString(key, "");
    }

    public static String readCache(String fileName) {
        File cacheFile = new File(StoragePaths.onlineDir);
        File file = new File(cacheFile, fileName);
        // Returns null when the file is absent, empty or SystemUtil yields no bytes; bytes are
        // decoded with the platform charset, matching the getBytes call in writeCache.
        if (file.exists()) {
            byte[] buffer = SystemUtil.readFileBytes(file);
            if ((buffer != null) && (buffer.length > 0)) {
                return new String(buffer);
            }
        }
        return null;
    }

    public static void putPreference(Context context, String key, String value) {
        context = context == null ? MyApplication.appContext : context;
        SharedPreferences prefs = context.getSharedPreferences("yuyin_data",
                0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        // commit writes before returning; its success flag is ignored.
        editor.commit();
    }

    public static void writeCache(String fileName, String data) {
        File cacheFile = new File(StoragePaths.onlineDir);
        File file = new File(cacheFile, fileName);
        // Any existing file is deleted and recreated before writing; an IOException is swallowed,
        // so a failed write leaves no cache entry and the caller is not told.
        if (file.exists()) file.delete();
        try {
            file.createNewFile();
            // data must not be null, since the NullPointerException from getBytes is not an
            // IOException and escapes.
            SystemUtil.saveFile(file, data.getBytes());
        } catch (IOException ignored) {

        }
    }

    public static void deleteCache(String fileName) {
        File cacheFile = new File(StoragePaths.onlineDir);
        File file = new File(cacheFile, fileName);
        if (file.exists()) file.delete();
    }
}
