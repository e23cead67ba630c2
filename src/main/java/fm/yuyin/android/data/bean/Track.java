/*
 * Describes one audio track: a JSON info object supplies title, artist and url, while plain fields
 * carry type, key, cache key, quality, level, size and play-log data. The url also decides where a
 * local copy lives: the file name is the url's hashCode plus an extension chosen by getExtension,
 * looked up under StoragePaths.musicDir and StoragePaths.cacheDir. Equality and hashing rest only
 * on cacheKey. Only type, key, info and cacheKey cross a Parcel, and TrackCreator reads them back
 * in that order.
 */
package fm.yuyin.android.data.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;

import fm.yuyin.android.data.StoragePaths;
import fm.yuyin.android.util.TextHelper;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Track backed by its JSON info object; "title", "artist" and "url" are read
 * from it.
 */
public class Track implements Parcelable {

    private long fileSize;
    private long modified;
    private int type;
    private String key;
    private JSONObject info;
    private int quality;
    private int level;

    private String cacheKey;

    // Play log row: its _id, position in the queue, and when it was played and created.
    private int id;
    private int trackOrder;
    private long playTime;
    /**
     * Set when the object is built, so a Track rebuilt from a Parcel gets the time of rebuilding
     * unless setCreateTime overwrites it.
     */
    private long createTime = System.currentTimeMillis();

    /**
     * getExtension maps an ending of AAC_L to AAC_M and an ending of M4A_L to M4A_M; every other
     * ending becomes MP3_M.
     */
    private static final String AAC_L = "dac";
    private static final String AAC_M = "aac";
    private static final String M4A_L = "d4a";
    private static final String M4A_M = "m4a";
    private static final String MP3_M = "mp3";

    public static final Parcelable.Creator CREATOR = new TrackCreator();

    public Track() {

    }

    public String getTitle() {
        return Html.fromHtml(info.optString("title")).toString();
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setInfo(JSONObject info) {
        this.info = info;
    }

    public String getKey() {
        return key;
    }

    public void parseInfo(String str) {
        try {
            this.info = new JSONObject(str);
        } catch (JSONException e) {
        }
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setModified(long modified) {
        this.modified = modified;
    }

    public int getQuality() {
        return quality;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public JSONObject getInfo() {
        return info;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getUrl() {
        // Unlike getTitle and getArtist, this tolerates a null info and returns an empty string,
        // so the file-name helpers still work.
        return info != null ? info.optString("url") : "";
    }

    @Override
    public boolean equals(Object o) {
        // A Track with a null cacheKey is equal only to itself; hashCode returns 0 for it, so
        // equal objects still share a hash.
        return o == this || (o instanceof Track && cacheKey != null && cacheKey.equals(((Track) o).cacheKey));
    }

    public boolean isCached() {
        // musicDir is checked first, then cacheDir; the result is true if either one holds the
        // file.
        File file = new File(StoragePaths.musicDir, String.valueOf(this.getUrl().hashCode()) + "."
                + getExtension(this.getUrl()));
        if (!file.exists()) {
            file = new File(StoragePaths.cacheDir, String.valueOf(this.getUrl().hashCode()) + "."
                    + getExtension(this.getUrl()));
        }
        return file.exists();
    }

    public String getCachePath() {
        String cachePath = "";
        File file = new File(StoragePaths.cacheDir, String.valueOf(this.getUrl().hashCode()) + "."
                + getExtension(this.getUrl()));
        // The directory string is joined straight to the file name. cacheDir is chosen when the
        // file exists there, and musicDir otherwise, even if the file is in neither.
        cachePath = StoragePaths.cacheDir;
        if (!file.exists()) {
            cachePath = StoragePaths.musicDir;
        }
        return cachePath + String.valueOf(this.getUrl().hashCode()) + "."
                + getExtension(this.getUrl());
    }

    @Override
    public int hashCode() {
        return cacheKey != null ? cacheKey.hashCode() : 0;
    }

    public String getArtist() {
        return Html.fromHtml(info.optString("artist")).toString();
    }

    public int getLevel() {
        return level;
    }

    public long getFileSize() {
        return fileSize;
    }

    public long getModified() {
        return modified;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    @Override
    public String toString() {
        return info.toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        // Only these four values are written; fileSize, quality, level, modified and the play-log
        // fields are not kept across a Parcel.
        parcel.writeInt(type);
        parcel.writeString(key);
        // info must be non-null here, or a NullPointerException is thrown.
        parcel.writeString(info.toString());
        parcel.writeString(cacheKey);
    }

    public void setCacheKey(String key) {
        cacheKey = key;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTrackOrder() {
        return trackOrder;
    }

    public void setTrackOrder(int trackOrder) {
        this.trackOrder = trackOrder;
    }

    public long getPlayTime() {
        return playTime;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public static String getExtension(String path) {
        String extension = null;
        if (TextHelper.isBlank(extension)) {
            extension = MP3_M;
            if (path != null) {
                int index = path.lastIndexOf("?");
                if (index > 4) {
                    path = path.substring(0, index);
                }
                if ((index = path.lastIndexOf(".")) > 0 && index < path.length()) {
                    extension = path.substring(index + 1);
                    if (extension.equalsIgnoreCase(AAC_L)) {
                        extension = AAC_M;
                    } else if (extension.equalsIgnoreCase(M4A_L)) {
                        extension = M4A_M;
                    } else {
                        extension = MP3_M;
                    }
                }
            }
        }
        return extension;
    }
}
