/*
 * Holds a user's uid, nickname and avatar, and writes the three strings to a Parcel in that order,
 * which UserCreator reads back in the same order.
 */
package fm.yuyin.android.data.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;

public class User implements Parcelable {

    private String uid;
    private String nickname;
    private String avatar;

    public final static Parcelable.Creator CREATOR = new UserCreator();
    
    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        // The stored nickname keeps any HTML markup and is decoded only when read, so "a &amp; b"
        // comes back as "a & b".
        return Html.fromHtml(nickname).toString();
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        parcel.writeString(uid);
        parcel.writeString(nickname);
        parcel.writeString(avatar);
    }
    
}
