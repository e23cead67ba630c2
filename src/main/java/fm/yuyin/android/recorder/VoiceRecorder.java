/*
 * Builds a recording path under the default cache directory with an .aac suffix. Start, stop and
 * amplitude are delegated to the MyRecorder singleton, and start first creates the parent
 * directory when it is missing.
 */
package fm.yuyin.android.recorder;

import android.media.MediaRecorder;
import android.os.Environment;

import fm.yuyin.android.data.StoragePaths;

import java.io.File;

@SuppressWarnings("deprecation")
public class VoiceRecorder {

    public static final String FORMAT = ".aac";
    final MediaRecorder volumeRecorder = new MediaRecorder();
    final String path;

    public VoiceRecorder(String mPath) {
        // For example, a name of clip1 gives defaultCacheDir + clip1.aac.
        path = sanitizePath(mPath);
    }

    private String sanitizePath(String mPath) {
        return StoragePaths.defaultCacheDir + mPath + FORMAT;
    }

    public int getAmplitude() {
        return MyRecorder.ins().getRecordVolume();
    }

    public String getRecordPath() {
        return path;
    }

    public boolean start() {
        Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);

        File file = new File(path).getParentFile();
        if (!file.exists()) {
            file.mkdirs();
        }
        return MyRecorder.ins().startRecord(path);
    }

    public void stop() {
        MyRecorder.ins().stopRecord();
    }
}
