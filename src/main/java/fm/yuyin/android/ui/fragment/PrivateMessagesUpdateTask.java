/*
 * Applies one page of private messages on the UI thread and records the ids used to continue
 * paging. A forward page replaces the list and stores its first message id as the forward cursor.
 * Every non-empty page then stores the id of the last listed message as the backward cursor. These
 * preference keys are the ones PrivateMessagesRefreshListener reads on the next pull. An empty
 * page shows the no-messages status.
 */
package fm.yuyin.android.ui.fragment;

import android.app.Activity;

import java.util.List;

import org.json.JSONObject;

import fm.yuyin.android.data.DataStore;

final class PrivateMessagesUpdateTask implements Runnable {
    final PrivateMessagesCallback callback;
    private final List messages;
    private final String type;
    private final Activity activity;

    PrivateMessagesUpdateTask(PrivateMessagesCallback callback, List messages, String type, Activity activity) {
        this.callback = callback;
        this.messages = messages;
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void run() {
        callback.fragment.refreshListView.onRefreshComplete();

        if (messages.size() > 0) {
            if (type.equals("forward")) {
                // Clearing before addAll below makes a forward refresh replace the list instead of
                // appending to it.
                callback.fragment.adapter.getItems().clear();
                JSONObject obj = (JSONObject)messages.get(0);
                String id = obj.optString("id");
                DataStore.putPreference(activity, PrivateMessagesFragment.class.getSimpleName() + "forward", id + "");
            }

            callback.fragment.adapter.getItems().addAll(messages);

            // messages is non-empty here, so count is at least 1 and count - 1 is a valid index.
            // For example, 20 listed plus 10 backward gives the cursor from index 29.
            int count = callback.fragment.adapter.getCount();
            JSONObject obj = (JSONObject)callback.fragment.adapter.getItems().get(count - 1);
            String lastId = obj.optString("id");
            DataStore.putPreference(activity, PrivateMessagesFragment.class.getSimpleName() + "backward", lastId + "");
            callback.fragment.adapter.notifyDataSetChanged();
        } else {
            // 告诉没有更多内容
            callback.fragment.refreshListView.getLoadingView().showStatus("暂时没有收到私信");
        }
    }
}
