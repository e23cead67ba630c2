/*
 * Runs on the UI thread to replace the fragment's chat history with the JSON array parsed from the
 * response's content field, then redraws the messages.
 */
package fm.yuyin.android.ui.fragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ChatContentUpdater implements Runnable {
    private final JSONObject response;
    final ChatMessageCallback callback;

    ChatContentUpdater(ChatMessageCallback callback, JSONObject response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public final void run() {
        try {
            // A parse failure only prints the stack trace, so the old history stays and is shown
            // again.
            callback.fragment.history = new JSONArray(String.valueOf(response.opt("content")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String log = ">>>" + callback.fragment.history;
        callback.fragment.showMessages();
    }
}
