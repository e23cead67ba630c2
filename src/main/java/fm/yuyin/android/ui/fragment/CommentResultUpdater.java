/*
 * Applies one page of fetched comments on the UI thread and records paging anchors in preferences.
 * A forward page replaces the list and stores its first id, and every non-empty page stores the id
 * of the list's last row for the next backward fetch.
 */
package fm.yuyin.android.ui.fragment;

import android.app.Activity;

import java.util.List;

import org.json.JSONObject;

import fm.yuyin.android.data.DataStore;

final class CommentResultUpdater implements Runnable {
    private final List comments;
    private final String direction;
    final CommentFetchCallback callback;
    private final Activity activity;

    CommentResultUpdater(CommentFetchCallback callback, List list, String str, Activity activity) {
        this.callback = callback;
        this.comments = list;
        this.direction = str;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The spinner stops first, so it ends even when the page is empty.
        callback.fragment.refreshList.onRefreshComplete();
        if (comments.size() > 0) {
            if(direction.equals("forward")) {
                callback.fragment.commentAdapter.getComments().clear();
                JSONObject first = (JSONObject)comments.get(0);
                String id = first.optString("id");
                DataStore.putPreference(activity, "CommentFragmentforward", "" + id);
            }

            callback.fragment.commentAdapter.getComments().addAll(comments);
            // Example: 20 rows plus 10 appended gives a count of 30, so the row at index 29
            // supplies the backward id.
            int last = callback.fragment.commentAdapter.getCount() - 1;
            JSONObject lastObj = (JSONObject)callback.fragment.commentAdapter.getComments().get(last);
            String lastId = lastObj.optString("id");
            DataStore.putPreference(activity, "CommentFragmentbackward", "" + lastId);
            callback.fragment.commentAdapter.notifyDataSetChanged();
        }
        else {
            callback.fragment.refreshList.getLoadingView().showStatus("暂时没有收到评论");
        }
    }
}
