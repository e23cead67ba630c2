/*
 * Saves the values the server sends for the rank sections, then refreshes the rank list. Each
 * non-blank "radio", "article" and "members" value from a JSON reply is stored under
 * RankFragment's simple class name plus a key ending in "_time". After that, RankNotifyRunnable is
 * run on the UI thread when the fragment has both an adapter and an activity.
 */
package fm.yuyin.android.ui.fragment;

import com.loopj.android.http.JsonHttpResponseHandler;

import fm.yuyin.android.MyApplication;

import org.json.JSONObject;

import fm.yuyin.android.data.DataStore;
import fm.yuyin.android.util.TextHelper;

final class RankCallback extends JsonHttpResponseHandler {
    final RankFragment fragment;

    RankCallback(RankFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The String overload only passes the call to the superclass.
     */
    @Override
    public final void onSuccess(int code, String content) {
        super.onSuccess(code, content);
    }

    @Override
    public final void onSuccess(int code, JSONObject response) {
        super.onSuccess(code, response);

        if (response != null) {
            String radio = response.optString("radio");
            String article = response.optString("article");
            String members = response.optString("members");

            // A blank value is skipped, so the value stored earlier for that key is kept.
            if (!TextHelper.isBlank(radio)) {
                // The application context is used so saving does not depend on the fragment still
                // being attached.
                DataStore.putPreference(MyApplication.context, RankFragment.class.getSimpleName() + "radio_time", radio);
            }

            if(!TextHelper.isBlank(article)) {
                DataStore.putPreference(MyApplication.context, RankFragment.class.getSimpleName() + "article_time", article);
            }

            if( !TextHelper.isBlank(members)) {
                DataStore.putPreference(MyApplication.context, RankFragment.class.getSimpleName() + "members_time", members);
            }

            // The preferences are already written at this point, so they persist even when the
            // list cannot be refreshed.
            if (fragment.adapter == null || fragment.getActivity() == null) {
                return;
            }

            fragment.getActivity().runOnUiThread(new RankNotifyRunnable(this));
        }
    }
}
