/*
 * Handles the status-count response requested on a pull-down refresh of the recommend list. It
 * reads four counters from the JSON and stores each as a string preference. If the fragment still
 * has a host activity, it hands three of them to HomeBadgeRunnable on the UI thread.
 */
package fm.yuyin.android.ui.fragment;

import com.loopj.android.http.JsonHttpResponseHandler;

import fm.yuyin.android.MyApplication;
import fm.yuyin.android.data.DataStore;

import org.json.JSONObject;

final class HomeCountCallback extends JsonHttpResponseHandler {
    final RecommendRefreshListener outer;

    HomeCountCallback(RecommendRefreshListener outer) {
        this.outer = outer;
    }

    @Override // JsonHttpResponseHandler
    public final void onSuccess(int statusCode, JSONObject response) {
        super.onSuccess(statusCode, response);
        if (response != null) {
            // optInt gives 0 for a missing or non-numeric field, so an absent counter is stored as
            // "0" and counts as no badge.
            int comment = response.optInt("comment");
            int count = response.optInt("mail");
            int follow = response.optInt("newfollow");
            // The feed count is stored as a preference but not passed on to the badge logic.
            int feed = response.optInt("feed");
            DataStore.putPreference(MyApplication.context, "feed", new StringBuilder(String.valueOf(feed)).toString());
            DataStore.putPreference(MyApplication.context, "comment", new StringBuilder(String.valueOf(comment)).toString());
            DataStore.putPreference(MyApplication.context, "mail", new StringBuilder(String.valueOf(count)).toString());
            DataStore.putPreference(MyApplication.context, "newfollow", new StringBuilder(String.valueOf(follow)).toString());
            if (this.outer.fragment.getHostActivity() != null) {
                this.outer.fragment.getHostActivity().runOnUiThread(new HomeBadgeRunnable(this, comment, count, follow));
            }
        }
    }
}
