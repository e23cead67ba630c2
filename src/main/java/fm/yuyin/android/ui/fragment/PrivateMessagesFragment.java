/*
 * Shows the user's private-message conversations in a pull-to-refresh list, and tapping an entry
 * opens a chat page for it. The first time the view is created, a new adapter is filled from a
 * JSON string cached in preferences. The adapter is then attached and fresh messages are requested
 * in the "forward" direction. Later view creations reuse the same adapter and send no request.
 * Network results go to PrivateMessagesCallback, and pull gestures go to
 * PrivateMessagesRefreshListener; each is built around this fragment.
 */
package fm.yuyin.android.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;

import fm.yuyin.android.MainActivity;
import fm.yuyin.android.R;
import fm.yuyin.android.data.ApiClient;
import fm.yuyin.android.data.DataStore;
import fm.yuyin.android.ui.widget.pulltoRefresh.PullToRefreshListView;
import fm.yuyin.android.util.TextHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrivateMessagesFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    ListView listView;
    PrivateMessagesAdapter adapter;
    PullToRefreshListView refreshListView;

    /**
     * The request runs asynchronously. The same direction string is handed to the callback, so
     * each response arrives tagged with the direction it was requested for.
     */
    final void loadMessages(String cursor, String direction) {
        ApiClient.getMessageList(cursor, direction,
                new PrivateMessagesCallback(this, direction));
    }

    @Override
    public View onCreateView(LayoutInflater li, ViewGroup c, Bundle bs) {
        return inflateLayout(R.layout.pullrefreshlist, li, c);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View aV, int position, long id) {
        ChatFragment chat = new ChatFragment();
        Bundle arguments = new Bundle();
        // Each row item must be a JSONObject with a "user" object and a "content" value. If either
        // is missing, the toString calls here throw before the chat page is built.
        JSONObject adapterItem = (JSONObject) ((Adapter) parent.getAdapter())
                .getItem(position);
        arguments.putString("key_user", adapterItem.optJSONObject("user").toString());
        arguments.putString("key_content", adapterItem.opt("content").toString());
        chat.setArguments(arguments);
        // The host can be null once the fragment is detached, and then the tap does nothing.
        MainActivity averageInstance = (MainActivity) getHostActivity();
        if (averageInstance != null) {
            averageInstance.showPage(chat);

        }

    }

    @SuppressWarnings("unused")
    @Override
    public void onViewCreated(View v, Bundle si) {
        super.onViewCreated(v, si);

        refreshListView = (PullToRefreshListView) v.findViewById(R.id.pull_refresh_list);
        refreshListView.setMode(fm.yuyin.android.ui.widget.pulltoRefresh.RefreshMode.BOTH);
        refreshListView.setShowIndicator(false);
        refreshListView.setOnRefreshListener(new PrivateMessagesRefreshListener(this));
        refreshListView.setScrollStateListener(imageFetcher);
        listView = (ListView) refreshListView.getRefreshableView();
        // The adapter is a field that outlives the view. Only when it is null, on the first
        // creation, are the cache read and the network load started.
        if (adapter == null) {
            adapter = new PrivateMessagesAdapter(this);
            String key = "PrivateMessagesFragment";
            // show the cached list first, then ask the server for new messages
            String content = DataStore.getPreference(getHostActivity(), key);
            String tempValue = ">" + content;

            if (!TextHelper.isBlank(content)) {
                try {
                    JSONObject rawData = new JSONObject(content);
                    // The cached form is an object whose "nodes" array holds message objects.
                    // Entries that are not objects are skipped, so a three-entry array with one
                    // string yields two rows.
                    JSONArray array = rawData.optJSONArray("nodes");
                    int axIndex = array.length();
                    List<JSONObject> temp = new ArrayList<JSONObject>();
                    for (int i = 0; i < axIndex; i++) {
                        JSONObject act = array.optJSONObject(i);
                        if (act != null)
                            temp.add(act);
                    }
                    // If the cache fails to parse, the error is only logged. The list stays empty
                    // and the network load below still runs.
                    adapter.getItems().addAll(temp);
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // The adapter is attached before the request, so cached rows are visible while the
            // first load, sent with no cursor, is pending.
            listView.setAdapter(adapter);
            loadMessages(null, "forward");

        } else // returning from saved state
            listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

    }


}
