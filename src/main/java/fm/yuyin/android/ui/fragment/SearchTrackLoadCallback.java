/*
 * Response handler for one page of a track search in SearchTrackFragment. A non-empty results
 * array is copied into a list and passed to SearchTrackLoadedTask on the UI thread with this page
 * number. An empty, missing or failed response undoes the page increment instead. On every path
 * the refresh indicator is stopped 200 ms later.
 */
package fm.yuyin.android.ui.fragment;

import android.app.Activity;

import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class SearchTrackLoadCallback extends JsonHttpResponseHandler {
    SearchTrackFragment fragment;
    /**
     * The requested page. SearchTrackLoadedTask treats 1 as a new search and any other value as a
     * page to append.
     */
    private final int page;

    SearchTrackLoadCallback(SearchTrackFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    public final void onSuccess(int statusCode, JSONObject result) {
        super.onSuccess(statusCode, result);
        String logMessage = ">" + result;
        if (result != null) {
            JSONArray array = result.optJSONArray("results");
            if (array != null && array.length() > 0) {
                List list = new ArrayList<>();
                int size = array.length();
                for (int i = 0; i < size; i++) {
                    // optJSONObject gives null for elements that are not objects, so the list can
                    // contain nulls.
                    list.add(array.optJSONObject(i));
                }
                Activity activity = this.fragment.getHostActivity();
                // If the fragment has lost its activity the page is dropped, but pageIndex is not
                // rolled back.
                if (activity != null) {
                    activity.runOnUiThread(new SearchTrackLoadedTask(this, this.page, list));
                }
            } else {
                // Rolls back the pull-up increment without going below 1. For example, pageIndex 3
                // with no results becomes 2, while 1 stays 1.
                if (this.fragment.pageIndex > 1) {
                    SearchTrackFragment fragment = this.fragment;
                    fragment.pageIndex--;
                }
            }
        } else {
            if (this.fragment.pageIndex > 1) {
                SearchTrackFragment fragment = this.fragment;
                fragment.pageIndex--;
            }
        }
        this.fragment.pullRefreshList.postDelayed(new SearchTrackDelayedStop(this), 200);
    }

    public final void onFailure(Throwable error, String logMessage) {
        super.onFailure(error, logMessage);
        // A failed request rolls the page back by the same rule as an empty one.
        if (this.fragment.pageIndex > 1) {
            SearchTrackFragment fragment = this.fragment;
            fragment.pageIndex--;
        }
        this.fragment.pullRefreshList.postDelayed(new SearchTrackFailedStop(this), 200);
    }
}
