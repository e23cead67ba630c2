/*
 * Wraps a user JSON object; getId caches the id, reading "id" and falling back to "uid".
 */
package fm.yuyin.android.data;

import fm.yuyin.android.util.TextHelper;

import org.json.JSONObject;

/**
 * 用户子项
 */
public final class UserItem {
    JSONObject json;
    String cachedId;

    public final String getId() {
        // A blank cache is recomputed, so an object with neither key yields "" on every call; an
        // id set directly, as addFollow does, needs no json.
        if (TextHelper.isBlank(cachedId)) {
            cachedId = json.optString("id");
            if (TextHelper.isBlank(cachedId)) {
                cachedId = json.optString("uid");
            }
        }
        return cachedId;
    }

	public final String getName() {
		return json.optString("name");
	}

    public final String getPortrait() {
        return json.optString("portrait");
    }

    public final JSONObject getJson() {
        return json;
    }
}
