/*
 * Handles one comment fetch in a given direction, "forward" or "backward". On err 0 it copies the
 * nodes into a list and hands them to a CommentResultUpdater on the UI thread. Any other reply
 * stops the spinner after 200 ms, and a failed request shows the no-comments status after 200 ms.
 */
package fm.yuyin.android.ui.fragment;

import android.app.Activity;

import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import fm.yuyin.android.data.DataStore;

final class CommentFetchCallback extends JsonHttpResponseHandler {
    private final String direction;
    final CommentFragment fragment;

    CommentFetchCallback(CommentFragment fragment, String direction) {
        this.fragment = fragment;
        this.direction = direction;
    }

    @Override
    public final void onSuccess(int statusCode, JSONObject json) {
        super.onSuccess(statusCode, json);
        if (json != null && json.optInt("err") == 0) {
            JSONArray nodes = json.optJSONArray("nodes");
            // Only a non-empty forward reply is cached, stored whole under the CommentFragment
            // preference key.
            if (direction.equals("forward") && nodes != null && nodes.length() > 0) {
                DataStore.putPreference(fragment.getHostActivity(), "CommentFragment", json.toString());
            }

            int size = nodes.length();
            List items = new ArrayList();
            for(int i = 0; i < size; i++) {
                JSONObject item = nodes.optJSONObject(i);
                items.add(item);
            }

            Activity act = fragment.getHostActivity();
            if(act != null) {
                // The activity is passed along so the updater writes its paging preferences with
                // that context.
                act.runOnUiThread(new CommentResultUpdater(this, items, direction, act));
            }
        }
        else {
            // An error code stops the spinner and clears the status text through
            // CommentStopLoadingRunnable.
            fragment.refreshList.postDelayed(new CommentStopLoadingRunnable(this), 200);
        }
    }

    @Override
    public final void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        String log = ">" + error;
        fragment.refreshList.postDelayed(new CommentNoResultRunnable(this), 200);
    }
}
