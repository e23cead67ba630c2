/*
 * Rebuilds a User from a Parcel by reading uid, nickname and avatar in the order
 * User.writeToParcel writes them, and sizes typed User arrays.
 */
package fm.yuyin.android.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class UserCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel parcel) {
        final User user = new User();
        user.setUid(parcel.readString());
        user.setNickname(parcel.readString());
        user.setAvatar(parcel.readString());
        return user;
    }

    @Override
    public Object[] newArray(int size) {
        return new User[size];
    }

}
