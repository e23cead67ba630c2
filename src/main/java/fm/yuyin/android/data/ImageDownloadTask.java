package fm.yuyin.android.data;

import java.io.File;
import java.io.IOException;

import fm.yuyin.android.bitmap.ImageLoader;
import fm.yuyin.android.bitmap.ImageRequest;
import fm.yuyin.android.util.SystemUtil;
import com.net.http.callback.ResultCallback;

final class ImageDownloadTask extends Thread {

    private final String url;
    private final ImageRequest target;
    private final String fileName;
    private final ResultCallback callback;

    ImageDownloadTask(String url, ImageRequest target, String fileName,
                              ResultCallback callback) {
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
            ApiClient.uploadFile(target.getLocalPath(), fileName, (com.a.a.a.i) callback);
        } catch (IOException e) {
        }
    }
}
