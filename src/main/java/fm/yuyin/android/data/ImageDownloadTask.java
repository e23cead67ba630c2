/*
 * Downloads an image, writes its bytes to the target's local path, and then uploads that file
 * under the given name, all on a worker thread. The upload starts only after the save succeeds. An
 * IOException from saving is swallowed, so the callback then gets no call at all.
 */
package fm.yuyin.android.data;

import java.io.File;
import java.io.IOException;

import fm.yuyin.android.bitmap.ImageLoader;
import fm.yuyin.android.bitmap.ImageRequest;
import fm.yuyin.android.util.SystemUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

final class ImageDownloadTask extends Thread {

    private final String url;
    private final ImageRequest target;
    private final String fileName;
    private final JsonHttpResponseHandler callback;

    ImageDownloadTask(String url, ImageRequest target, String fileName,
                              JsonHttpResponseHandler callback) {
        this.url = url;
        this.target = target;
        this.fileName = fileName;
        this.callback = callback;
    }

    @Override
    public final void run() {
        byte[] bytes = ImageLoader.downloadBitmap(url);
        try {
            SystemUtil.saveFile(new File(target.getLocalPath()), bytes);
            ApiClient.uploadFile(target.getLocalPath(), fileName, (JsonHttpResponseHandler) callback);
        } catch (IOException e) {
        }
    }
}
