/*
 * Runs playback commands for TrackService on the given Looper. Code 1 loads a URL into the
 * service's player and prepares it. Code 2 copies a finished temporary download into the cache
 * directory under the current track's name. Code 1 stores the URL and its extension on the
 * service, and code 2 checks them later so that only the download for the still-current track is
 * saved.
 */
package fm.yuyin.android.music;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import fm.yuyin.android.data.StoragePaths;
import fm.yuyin.android.data.bean.Track;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;

final class PlaybackCommandHandler extends Handler {
    final TrackService service;

    public PlaybackCommandHandler(TrackService service, Looper looper) {
        super(looper);
        this.service = service;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch(msg.what) {
            case 1:
                // msg.obj must be non-null; its string form is the URL to load.
                String url = msg.obj.toString();
                if(msg.arg1 == 1) {
                    this.service.mCurrentPlayUrl = url;
                    this.service.mCurrentFmt = Track.getExtension(url);
                    this.service.player.stop();
                    this.service.player.reset();
                    this.service.player.setDecodeStrategy(true, true, url);
                    this.service.player.setDataSource(url, this.service.mCurrentFmt);
                    this.service.player.prepare();
                    // fall back to the other decoder when self decoding could not prepare
                    if(!this.service.player.isCallPrepareOk() && MediaFile.isSelfDecodeFileType(url)) {
                        // The retry stops and resets the player again, then passes false and null
                        // where the first attempt passed true and the URL.
                        this.service.player.stop();
                        this.service.player.reset();
                        this.service.player.setDecodeStrategy(false, true, null);
                        this.service.player.setDataSource(url, this.service.mCurrentFmt);
                        this.service.player.prepare();
                    }
                } else {
                    (new StringBuilder("setData >> ")).append(url).toString();
                    this.service.player.reset();
                    this.service.mCurrentPlayUrl = url;
                    this.service.mCurrentFmt = Track.getExtension(url);
                    this.service.player.setDecodeStrategy(false, true, null);
                    // This path adds the cache directory as a third setDataSource argument, and it
                    // does not stop the player before the reset.
                    this.service.player.setDataSource(url, this.service.mCurrentFmt, StoragePaths.cacheDir);
                    this.service.player.prepare();
                }
                break;
            case 2:
                // msg.obj holds the downloaded file's path at index 0 and its extension at index
                // 1.
                String[] paths = (String[])msg.obj;
                String sourcePath = paths[0];
                String extension = paths[1];
                Track currentTrack = this.service.getCurrentTrack();
                String trackUrl = "";
                if(currentTrack != null) {
                    trackUrl = currentTrack.getUrl();
                }

                String urlHash = "";

                try {
                    // The first 8 characters of the MD5 of the current track's URL are looked for
                    // in the download path. If MD5 is unavailable, the hash stays empty.
                    urlHash = MyMediaPlayer.getMD5(trackUrl.getBytes()).substring(0, 8);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }

                (new StringBuilder("save >>")).append(sourcePath).append(",").append(urlHash).toString();
                // The copy happens only when the current track is still the URL being played and
                // the hash occurs in the source path after its first character. A download for a
                // track that has since changed is not saved.
                if(sourcePath != null && trackUrl != null && trackUrl.equals(this.service.mCurrentPlayUrl) && sourcePath.indexOf(urlHash) > 0) {
                    // The cache name is the URL's hashCode plus the extension; for example, a
                    // hashCode of 123 with extension mp3 gives cacheDir + 123.mp3.
                    String targetPath = (new StringBuilder(String.valueOf(StoragePaths.cacheDir))).append(trackUrl.hashCode()).append(".")
                            .append(extension).toString();
                    File target = new File(targetPath);
                    // An existing cache file is left alone, so a track is copied at most once.
                    if(!target.exists()) {
                        try {
                            target.createNewFile();
                            // A failed copy deletes the empty target it just created; otherwise
                            // the exists check above would treat that empty file as already
                            // cached.
                            if(!this.service.copyFile(sourcePath, target.getAbsolutePath(), currentTrack) && target.exists()) {
                                target.delete();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            default:
        }
    }
}
