/*
 * Handles the chat-fetch HTTP response. On err 0 it takes the second element of the nodes array
 * and hands it to a ChatContentUpdater run on the host activity's UI thread.
 */
package fm.yuyin.android.ui.fragment;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONArray;
import org.json.JSONObject;

final class ChatMessageCallback extends JsonHttpResponseHandler {
    final ChatFragment fragment;

    ChatMessageCallback(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(int statusCode, JSONObject response) {
        super.onSuccess(statusCode, response);
        if (response != null) {
            int err = response.optInt("err");
            if (err == 0) {
                JSONArray nodes = response.optJSONArray("nodes");
                if (nodes != null && nodes.length() > 0) {
                    // optJSONObject returns null when index 1 is missing or is not an object, as
                    // with a one-element array, and the check below then skips the update.
                    JSONObject cclub = nodes.optJSONObject(1);
                    if (fragment.getHostActivity() != null && cclub != null) {
                        fragment.getHostActivity().runOnUiThread(new ChatContentUpdater(this, cclub));
                    }
                }
            }
        }
    }

    @Override
    public final void onFailure(Throwable e, String errorResponse) {
        super.onFailure(e, errorResponse);
    }
}
