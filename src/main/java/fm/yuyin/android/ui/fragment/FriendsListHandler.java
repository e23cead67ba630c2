/*
 * Turns a friends reply into rows: each entry of its nodes array becomes one JSONObject in a new
 * list. That list is posted to searchListView, so FriendsListUpdater appends it on the UI thread.
 * A null reply posts nothing, and failures only reach the base handler.
 */
package fm.yuyin.android.ui.fragment;

import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class FriendsListHandler extends JsonHttpResponseHandler {
    final FriendsFragment fragment;

    FriendsListHandler(FriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(int code, JSONObject item) {
        super.onSuccess(code, item);
        String str = ">" + item;
        if (item != null) {
            JSONArray nodes = item.optJSONArray("nodes");
            // A reply without a "nodes" array makes nodes null, which counts as an empty list.
            int num = nodes == null ? 0 : nodes.length();
            List datas = new ArrayList();
            for (int i = 0; i < num; i++) {
                // optJSONObject yields null for an entry that is not an object, so such an entry
                // becomes a null row.
                datas.add(nodes.optJSONObject(i));
            }
            this.fragment.searchListView.post(new FriendsListUpdater(this, datas));
        }
    }

    @Override
    public final void onFailure(Throwable error, String msg) {
        super.onFailure(error, msg);
    }
}
