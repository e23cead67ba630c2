/*
 * Handles the category-node HTTP response. When the response reports err 0 and a non-empty nodes
 * array, it passes the array to a CategoryNodesUpdater posted to the fragment's list view, so the
 * shared lists change on the UI thread.
 */
package fm.yuyin.android.ui.fragment;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONArray;
import org.json.JSONObject;

final class CategoryNodesCallback extends JsonHttpResponseHandler {
    final CategroyFragment fragment;

    CategoryNodesCallback(CategroyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(int statusCode, JSONObject response) {
        super.onSuccess(statusCode, response);
        if (response != null) {
            int err = response.optInt("err");
            JSONArray nodes = response.optJSONArray("nodes");
            if (err == 0 && nodes != null && nodes.length() > 0 && fragment.listView != null) {
                fragment.listView.post(new CategoryNodesUpdater(this, nodes));
            }
        }
    }
}
