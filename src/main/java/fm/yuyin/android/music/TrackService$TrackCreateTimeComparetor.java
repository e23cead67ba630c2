package fm.yuyin.android.music;

import fm.yuyin.android.data.bean.Track;

import java.util.Comparator;

/**
 * Orders tracks by creation time, oldest first.
 */
public class TrackService$TrackCreateTimeComparetor implements Comparator<Track>{

	@Override
	public int compare(Track lhs, Track rhs) {
		// The long difference is cast to int, so gaps beyond the int range may give the wrong
		// sign.
		return (int)(lhs.getCreateTime()-rhs.getCreateTime());
	}

}
