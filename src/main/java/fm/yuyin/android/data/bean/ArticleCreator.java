/*
 * Rebuilds an Article from a Parcel by reading, in Article.writeToParcel's order, the id and the
 * JSON text, then the User and the Track, each loaded with its own class loader.
 */
package fm.yuyin.android.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class ArticleCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel parcel) {
        final Article article = new Article();
        article.setArticleId(parcel.readString());
        article.parseJson(parcel.readString());
        article.setUser((User) parcel.readParcelable(User.class.getClassLoader()));
        article.setTrack((Track) parcel.readParcelable(Track.class.getClassLoader()));
        return article;
    }

    @Override
    public Object[] newArray(int size) {
        return new Article[size];
    }

}
