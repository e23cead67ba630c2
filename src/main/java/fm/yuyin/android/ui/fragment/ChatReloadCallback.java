/*
 * Once a chat request finishes, whether it succeeded or failed, this fetches the fragment's chat
 * history again.
 */
package fm.yuyin.android.ui.fragment;

import com.loopj.android.http.JsonHttpResponseHandler;

final class ChatReloadCallback extends JsonHttpResponseHandler {
    final ChatFragment fragment;

    ChatReloadCallback(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFinish() {
        super.onFinish();
        fragment.fetchHistory();
    }
}
