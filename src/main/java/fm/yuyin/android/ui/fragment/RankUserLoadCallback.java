/*
 * Handles the friend rank response. When "err" is 0 and "nodes" is a non-empty array, each element
 * goes into a list that RankUserDataRunnable adds to the adapter 200 ms later. Otherwise, and on
 * request failure, an empty or error runnable is posted with the same delay.
 */
package fm.yuyin.android.ui.fragment;

import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class RankUserLoadCallback extends JsonHttpResponseHandler {
    final RankUserFragment fragment;

    RankUserLoadCallback(RankUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override // JsonHttpResponseHandler
    public void onSuccess(int i, JSONObject response) {
        super.onSuccess(i, response);
        if (response != null && response.optInt("err") == 0 && (response.optJSONArray("nodes") != null) && (response.optJSONArray("nodes").length() != 0)) {
            JSONArray nodes = response.optJSONArray("nodes");
            int length = nodes.length();
            ArrayList arrayList = new ArrayList();
            for (int i2 = 0; i2 < length; i2++) {
                // optJSONObject returns null for an element that is not a JSON object, so such
                // entries reach the adapter as null.
                arrayList.add(nodes.optJSONObject(i2));
            }
            if (this.fragment.getHostActivity() != null) {
                // With no host activity the parsed users are dropped and nothing is posted, so the
                // refresh indicator is left as it is.
                this.fragment.refreshListView.postDelayed(new RankUserDataRunnable(this, arrayList), 200L);
                return;
            }
            return;
        }
        this.fragment.refreshListView.postDelayed(new RankUserEmptyRunnable(this), 200L);
    }

    @Override // JsonHttpResponseHandler
    public void onFailure(Throwable error, String str) {
        super.onFailure(error, str);
        this.fragment.refreshListView.postDelayed(new RankUserErrorRunnable(this), 200L);
    }
}
