/*
 * Handles one page reply for TopitImageFragment's image grid. When the reply's "item" array has at
 * least one entry, its objects replace the fragment's staging list on the response thread.
 * UpdateTopitListRunnable is then queued with the requested page value to merge them into the
 * adapter on the UI thread. Empty or missing arrays and transport failures only end the refresh
 * state. No UI work is queued once the host activity is gone.
 */
package fm.yuyin.android.ui.fragment;

import com.loopj.android.http.JsonHttpResponseHandler;

import fm.yuyin.android.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;

final class TopitImageCallback extends JsonHttpResponseHandler
{
    TopitImageCallback(TopitImageFragment fragment, int currentPage) {
        parent = fragment;
        pageIndex = currentPage;
    }

    @Override
    public final void onSuccess(int statusCode, JSONObject jsonObject) {
        super.onSuccess(statusCode, jsonObject);
        boolean hasData = false;
        int count = 0;
        JSONArray items = null;
        if(jsonObject != null) {
            items = jsonObject.optJSONArray("item");
            if(items != null) {
                count = items.length();
                if(count > 0) {
                    hasData = true;
                }
            }
        }
        if(hasData) {
            // The staging list holds only the newest batch; rows accumulated across pages live in
            // the adapter.
            parent.items.clear();
            for(int i = 0; i < count; i++) {
                // optJSONObject yields null for an entry that is not an object, and that null is
                // added as it is.
                JSONObject jsonObject1 = items.optJSONObject(i);
                parent.items.add(jsonObject1);
            }

            MainActivity activity = (MainActivity)parent.getHostActivity();
            if(activity != null) {
                activity.runOnUiThread(new UpdateTopitListRunnable(this, pageIndex));
            }
        } else {
            MainActivity activity = (MainActivity)parent.getHostActivity();
            if(activity != null) {
                activity.runOnUiThread(new HideLoadingRunnable2(this));
            }
        }
    }

    @Override
    public final void onFailure(Throwable throwable, String s) {
        super.onFailure(throwable, s);
        MainActivity activity = (MainActivity)parent.getHostActivity();
        if(activity != null) {
            activity.runOnUiThread(new HideLoadingOnErrorRunnable(this));
        }
    }

    final TopitImageFragment parent;
    private final int pageIndex;
}
