/*
 * Receives the following-list response: on err 0 it caches the JSON as "user_follows", rebuilds
 * the owner's follows list from the "nodes" objects and posts event 14.
 */
package fm.yuyin.android.data;

import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 跟随者处理器
 */
final class FollowsHandler extends JsonHttpResponseHandler {

	final UserManager owner;

	FollowsHandler(UserManager owner) {
		this.owner = owner;
	}

	@Override
	public final void onSuccess(int statusCode, JSONObject data) {
		super.onSuccess(statusCode, data);
		if ((data != null) && (data.optInt("err") == 0)) {// 获取跟随信息成功
			DataStore.writeCache("user_follows", data.toString());
			JSONArray nodes = data.optJSONArray("nodes");
			String log = "follows >>" + nodes;
			if (nodes != null) {
				int len = nodes.length();
				ArrayList users = new ArrayList();
				for (int i = 0; i < len; i++) {
					JSONObject json = nodes.optJSONObject(i);
					if (json != null) {
						UserItem user = new UserItem();
						user.json = json;
						users.add(user);
					}
				}
				// Replacing the reference means an isFollowing call already locked on the old list
				// finishes against the old data.
				owner.follows = users;
				EventBus.getInstance().post(14, null);
			}
		}
	}
}
