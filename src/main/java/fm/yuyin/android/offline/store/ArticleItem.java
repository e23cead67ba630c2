package fm.yuyin.android.offline.store;

import fm.yuyin.android.data.StoragePaths;
import fm.yuyin.android.data.bean.Track;

import java.io.File;

import org.json.JSONObject;

/**
 * One offline article and the download of its audio. Status: 1 downloading, 2 paused, 3 waiting,
 * 4 failed, 5 done. The index is the offline type it was saved for (2 favor, 3 recommend, 5 and 6
 * rank), 0 for an article added by hand.
 */
public final class ArticleItem {
	final String contentId;
	final int index;
	final JSONObject json;
	/**
	 * A new item starts out waiting.
	 */
	int status = 3;
	public int progress;
	public String detailText = "";

	public ArticleItem(String contentId, int index, JSONObject json) {
		this.contentId = contentId;
		this.index = index;
		this.json = json;
	}

	public String getContentId() {
		return contentId;
	}

	public int getIndex() {
		return index;
	}

	/**
	 * The article JSON, as ApiClient.parseArticle reads it.
	 */
	public JSONObject getJson() {
		return json;
	}

	public int getStatus() {
		return status;
	}

	public String getName() {
		return json.optString("name");
	}

	/**
	 * The article's track, whose url is downloaded.
	 */
	final Track getTrack() {
		Track track = new Track();
		track.setInfo(json.optJSONObject("track"));
		return track;
	}

	/**
	 * The file in the music folder under the name Track.isCached looks for.
	 */
	final File getFile() {
		String url = getTrack().getUrl();
		// Items with the same track URL share this file, which DownloadManager.delete checks
		// before removing it. The hash may be negative, giving a name like "-123.mp3".
		return new File(StoragePaths.musicDir, url.hashCode() + "." + Track.getExtension(url));
	}

	/**
	 * Items are the same when they hold the same article for the same offline type, whichever
	 * list they were read from.
	 */
	@Override
	public boolean equals(Object o) {
		// Status and progress are left out, so indexOf finds the item whatever its state.
		// contentId must not be null.
		return o instanceof ArticleItem && contentId.equals(((ArticleItem) o).contentId)
				&& index == ((ArticleItem) o).index;
	}

	@Override
	public int hashCode() {
		return contentId.hashCode() * 31 + index;
	}

	@Override
	public String toString() {
		return contentId + "|" + index + "|" + status + "|" + progress;
	}
}
