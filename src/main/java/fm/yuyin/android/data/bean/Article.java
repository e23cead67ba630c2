/*
 * Holds one article as a JSON object, plus its author User, its Track and an id, and flattens them
 * into an Android Parcel. ArticleCreator rebuilds it by reading the same four values in the same
 * order. The JSON-based getters need json to be set first, through setJson or a successful
 * parseJson; otherwise they throw a NullPointerException.
 */
package fm.yuyin.android.data.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Article backed by its JSON object; "name", "imageurl", "summary" and
 * "content" are read from it.
 */
public class Article implements Parcelable {

    public static final Parcelable.Creator CREATOR = new ArticleCreator();

    private User user;

    private Track track;

    private String articleId;

    private JSONObject json;

    public JSONObject getJson() {
        return json;
    }

    public void setTrack(Track track) {
        this.track = track;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void parseJson(String str) {
        try {
            // When the text is not valid JSON, the exception is dropped and json keeps its
            // previous value, which is null on a new Article.
            this.json = new JSONObject(str);
        } catch (JSONException e) {
        }
    }

    public void setJson(JSONObject json) {
        this.json = json;
    }

    public String getName() {
        // Full-width brackets become ASCII before HTML entities are decoded, so "【新】a &amp; b"
        // reads "[新]a & b".
        return Html.fromHtml(json.optString("name").replaceAll("【", "[").replaceAll("】", "]"))
                .toString();
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getImageUrl() {
        return json.optString("imageurl");
    }

    public String getContent() {
        return json.optString("content");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getSummary() {
        return Html.fromHtml(json.optString("summary")).toString();
    }

    public String getArticleId() {
        return articleId;
    }

    public User getUser() {
        return user;
    }

    public Track getTrack() {
        return track;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        try {
            // This order (articleId, JSON text, user, track) must match
            // ArticleCreator.createFromParcel. Any exception here is dropped, leaving only what
            // was written before it.
            parcel.writeString(articleId);
            parcel.writeString(json.toString());
            parcel.writeParcelable(user, 0);
            parcel.writeParcelable(track, 0);
        } catch (Exception e) {
        }
    }

}
