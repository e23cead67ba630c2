/*
 * Declares one constant array of six field-name strings, in fixed order.
 */
package fm.yuyin.android.data;

public interface TrackFields {
    String FIELD_NAMES[] = {
            "id",
            "name",
            "imageurl",
            "user",
            "track",
            "tags",
    };
}
