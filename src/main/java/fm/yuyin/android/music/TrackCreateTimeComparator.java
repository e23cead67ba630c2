package fm.yuyin.android.music;

import fm.yuyin.android.data.bean.Track;

import java.util.Comparator;

/**
 * Orders tracks by creation time, oldest first.
 */
public class TrackCreateTimeComparator implements Comparator<Track>{

	@Override
	public int compare(Track lhs, Track rhs) {
		// The times are compared directly, so gaps beyond the int range keep the right
		// sign.
		long lhsTime = lhs.getCreateTime();
		long rhsTime = rhs.getCreateTime();
		// Equal times give 0, so a stable sort keeps such tracks in their existing order.
		return lhsTime < rhsTime ? -1 : (lhsTime == rhsTime ? 0 : 1);
	}

}
