/*
 * Handles one page of the user-list fetch. On err 0 it collects the nodes and posts a
 * FansOrFollowUpdater after 200 ms. On an error code or a failed request it stops the spinner
 * after 200 ms, then shows the empty status for mode 1 or steps the page counter back.
 */
package fm.yuyin.android.ui.fragment;

import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class FansOrFollowFetchCallback extends JsonHttpResponseHandler {
    /**
     * Mode 1 makes the updater clear the list before adding, and shows the status on failure;
     * other modes append and roll the page back.
     */
    private final int mode;
    final FansOrFollowFragment fragment;

    FansOrFollowFetchCallback(FansOrFollowFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public final void onSuccess(int statusCode, JSONObject json) {
        super.onSuccess(statusCode, json);
        if (json != null && json.optInt("err") == 0) {
            JSONArray array = json.optJSONArray("nodes");
            int size = array.length();
            List<JSONObject> objs = new ArrayList<JSONObject>();
            for (int i = 0; i < size; i++) {
                JSONObject nodeX = array.optJSONObject(i);
                objs.add(nodeX);
            }
            fragment.listView.postDelayed(new FansOrFollowUpdater(this, mode, objs), 200);
        }
        else {
            fragment.refreshList.postDelayed(new FansOrFollowStopLoadingRunnable(this), 200);
            fragment.getHostActivity();
            if (mode == 1) {
                fragment.refreshList.post(new FansOrFollowEmptyRunnable(this));
            }
            else {
                // Undoes the pull-up's pre-increment: with page at 3, a failed load sets it to 2,
                // so the next pull-up asks for page 3 again.
                fragment.page --;
            }
        }
    }

    @Override
    public final void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        fragment.refreshList.postDelayed(new FansOrFollowStopLoadingRunnable(this), 200);
        fragment.getHostActivity();
        if (mode == 1) {
            fragment.refreshList.post(new FansOrFollowErrorRunnable(this));
        }
        else {
            fragment.page --;
        }
    }
}
