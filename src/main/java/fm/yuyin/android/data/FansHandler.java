/*
 * Receives the fan list response: on err 0 it caches the raw JSON as "user_fans", wraps each
 * object in "nodes" as a UserItem and replaces the owner's fans list.
 */
package fm.yuyin.android.data;

import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 粉丝处理器
 */
final class FansHandler extends JsonHttpResponseHandler {

    final UserManager owner;

    FansHandler(UserManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(int statusCode, JSONObject data) {
        super.onSuccess(statusCode, data);
        if ((data != null) && (data.optInt("err") == 0)) {// 获取粉丝信息成功
            JSONArray nodes = data.optJSONArray("nodes");
            // Written before parsing so UserManager.loadUserList can rebuild this list from disk
            // on the next refresh.
            DataStore.writeCache("user_fans", data.toString());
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
                // The list is replaced, not merged; non-object entries are skipped, and unlike
                // FollowsHandler no event is posted.
                owner.fans = users;
            }
        }
    }
}
