/*
 * Rebuilds a Track from a Parcel, reading type, key, info JSON text and cache key in the order
 * Track.writeToParcel writes them; invalid JSON leaves info null.
 */
package fm.yuyin.android.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class TrackCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel parcel) {
        final Track track = new Track();
        track.setType(parcel.readInt());
        track.setKey(parcel.readString());
        track.parseInfo(parcel.readString());
        track.setCacheKey(parcel.readString());
        return track;
    }

    @Override
    public Object[] newArray(int size) {
        return new Track[size];
    }

}
