/*
 * Turns a search response into three lists for a SearchCallback: tag objects from the "tags"
 * array, users from the "users" object and articles from the "doc" object. User and document
 * entries are re-keyed into the field names used elsewhere (portrait, name, a nested user) before
 * documents go through ApiClient.parseArticle. requestId is passed back unchanged with the
 * results.
 */
package fm.yuyin.android.data;

import com.loopj.android.http.JsonHttpResponseHandler;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索结果处理器
 */
public final class SearchResultHandler extends JsonHttpResponseHandler {

	int requestId;
	SearchCallback callback;

	public SearchResultHandler(int requestId, SearchCallback callback) {
		this.requestId = requestId;
		this.callback = callback;
	}

	/** 解析用户 */
	private static JSONObject parseUser(JSONObject json) {
		// Maps avatar to portrait and nicename to name; returns null if building the object
		// throws.
		JSONObject user = new JSONObject();
		try {
			user.put("id", json.optString("id"));
			user.put("portrait", json.optString("avatar"));
			user.put("name", json.opt("nicename"));
		} catch (JSONException e) {
			user = null;
		}
		return user;
	}

	/** 解析文章 */
	private static JSONObject parseDoc(JSONObject json) {
		// Flattens a search hit: title becomes name, and the uid, author and avatar fields become
		// a nested user object.
		JSONObject doc = new JSONObject();
		try {
			doc.put("id", json.optString("id"));
			doc.put("imageurl", json.optString("imageurl"));
			doc.put("summary", json.optString("summary"));
			doc.put("name", json.optString("title"));
			doc.put("category", json.optString("category"));
			JSONObject user = new JSONObject();
			user.put("id", json.optString("uid"));
			user.put("name", json.optString("author"));
			user.put("portrait", json.optString("avatar"));
			doc.put("user", user);
		} catch (JSONException e) {
			doc = null;
		}
		return doc;
	}

	@Override
	public final void onSuccess(int statusCode, JSONObject obj) {
		super.onSuccess(statusCode, obj);
		try {
			// The whole JSON text is URL-decoded as UTF-8 and re-parsed; if that fails the
			// original object is kept.
			String result = URLDecoder.decode(obj.toString(), "UTF8");
			obj = new JSONObject(result);
		} catch (Exception ignored) {
		}
		JSONArray tags = obj.optJSONArray("tags");
		List<JSONObject> tagList = new ArrayList<JSONObject>();
		if (tags != null) {
			int len = tags.length();
			for (int i = 0; i < len; i++) {
				tagList.add(tags.optJSONObject(i));
			}
		}
		JSONObject users = obj.optJSONObject("users");
		List<JSONObject> userList = new ArrayList<JSONObject>();
		if (users != null) {
			// Users and docs arrive as objects keyed by id, so list order follows the JSONObject's
			// key iteration.
			Iterator iterators = users.keys();
			while (iterators.hasNext()) {
				String key = iterators.next().toString();
				JSONObject user = users.optJSONObject(key);
				userList.add(parseUser(user));
			}
		}
		JSONObject docs = obj.optJSONObject("doc");
		List docList = new ArrayList();
		if (docs != null) {
			Iterator iterators = docs.keys();
			while (iterators.hasNext()) {
				String key = iterators.next().toString();
				JSONObject doc = docs.optJSONObject(key);
				docList.add(ApiClient.parseArticle(parseDoc(doc), false));
			}
		}
		int total = obj.optInt("total");
		int user_total = obj.optInt("user_total");
		int tag_total = obj.optInt("tag_total");
		if (this.callback != null) {
			// Arguments go out as docs, tags, users, then total, user_total, tag_total.
			this.callback.onSearchResult(this.requestId, docList, tagList,
					userList, total, user_total, tag_total);
		}
	}

	@Override
	public final void onFailure(Throwable arg0, String arg1) {
		super.onFailure(arg0, arg1);
		if (this.callback != null) {
			try {
				// callback.onFailure runs whether or not arg1 parses as a number.
				int code = Integer.valueOf(arg1).intValue();
				this.callback.onFailure();
			} catch (NumberFormatException e) {
				this.callback.onFailure();
			}
		}
	}

	@Override
	public final void onFailure(Throwable arg0, JSONObject arg1) {
		super.onFailure(arg0, arg1);
	}

}
