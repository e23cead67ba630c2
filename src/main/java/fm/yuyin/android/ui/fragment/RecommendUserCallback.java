/*
 * Turns the suggested-user response into a list of JSONObjects and posts it to the list view.
 * RecommendUserDataRunnable then adds it to the adapter on the UI thread.
 */
package fm.yuyin.android.ui.fragment;

import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class RecommendUserCallback extends JsonHttpResponseHandler {
    final RecommendUserFragment fragment;

    RecommendUserCallback(RecommendUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override // JsonHttpResponseHandler
    public void onSuccess(int i, JSONObject response) {
        super.onSuccess(i, response);
        // A response without "nodes" is treated as an empty list.
        if (response != null) {
            JSONArray nodes = response.optJSONArray("nodes");
            int length = nodes != null ? nodes.length() : 0;
            ArrayList arrayList = new ArrayList();
            for (int i2 = 0; i2 < length; i2++) {
                arrayList.add(nodes.optJSONObject(i2));
            }
            // A null response posts nothing, while an empty list is still posted and creates the
            // adapter if it does not exist yet.
            this.fragment.listView.post(new RecommendUserDataRunnable(this, arrayList));
        }
    }
}
