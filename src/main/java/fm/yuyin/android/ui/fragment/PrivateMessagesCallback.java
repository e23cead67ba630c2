/*
 * Parses one page of private messages. When "err" is 0, it collects the non-null objects in
 * "nodes" and passes them to PrivateMessagesUpdateTask on the UI thread; that task replaces or
 * extends the adapter list depending on type. Any other reply, or an HTTP failure, posts a status
 * runnable after 200 ms. type is compared with "forward"; any other value is handled like an
 * older-page load.
 */
package fm.yuyin.android.ui.fragment;

import android.app.Activity;

import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import fm.yuyin.android.data.DataStore;

final class PrivateMessagesCallback extends JsonHttpResponseHandler {
    final PrivateMessagesFragment fragment;
    private final String type;

    PrivateMessagesCallback(PrivateMessagesFragment fragment, String type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public final void onSuccess(int code, JSONObject response) {
        super.onSuccess(code, response);

        // optInt returns 0 when "err" is absent, so a body without "err" counts as success.
        if (response != null && response.optInt("err") == 0) {
            // 获取数据成功
            JSONArray array = response.optJSONArray("nodes");
            // Only a non-empty forward page is cached, under the fragment's simple class name, so
            // an empty newer page leaves the earlier cache in place.
            if (type.equals("forward") && array != null) {
                if(array.length() > 0) {
                    DataStore.putPreference(fragment.getHostActivity(), PrivateMessagesFragment.class.getSimpleName(), response.toString());
                }
            }

            // A missing "nodes" array gives size 0; the update task then shows the no-messages
            // status.
            int size = array != null ? array.length() : 0;
            final List list = new ArrayList();
            for (int i = 0; i < size; i++) {
                JSONObject json = array.optJSONObject(i);
                if (json != null) {
                    list.add(json);
                }
            }


            final Activity activity = fragment.getHostActivity();

            // When the fragment has no host activity, nothing is posted.
            if (null != activity) {
                activity.runOnUiThread(new PrivateMessagesUpdateTask(this, list, type, activity));
            }
        } else {
            // 获取数据失败
            fragment.refreshListView.postDelayed(new NoMessagesRunnable(this), 200);
        }
    }

    @Override
    public final void onFailure(Throwable e, String content) {
        super.onFailure(e, content);

        // After a transport failure, only the spinner stops and the status text is cleared; the
        // list is left unchanged.
        fragment.refreshListView.postDelayed(new EmptyMessagesRunnable(this), 200);
    }
}
