/*
 * Reads unread counts from a notification-count reply: comment, mail, newfollow and feed, each
 * read as 0 when missing or not a number. All four are stored in preferences as decimal strings
 * under the same keys. NotificationFlagUpdater then runs on the UI thread with the comment, mail
 * and follow counts to decide whether the home popup shows.
 */
package fm.yuyin.android.ui.fragment;

import com.loopj.android.http.JsonHttpResponseHandler;

import fm.yuyin.android.MyApplication;
import fm.yuyin.android.data.DataStore;

import org.json.JSONObject;

final class NotificationCountHandler extends JsonHttpResponseHandler {
    final HomeFragment fragment;

    NotificationCountHandler(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(int code, JSONObject item) {
        super.onSuccess(code, item);
        String str = ">>" + item;
        if (item != null) {
            int comment = item.optInt("comment");
            int mail = item.optInt("mail");
            int newFollow = item.optInt("newfollow");
            int feed = item.optInt("feed");
            DataStore.putPreference(MyApplication.context, "feed", new StringBuilder(String.valueOf(feed)).toString());
            DataStore.putPreference(MyApplication.context, "comment", new StringBuilder(String.valueOf(comment)).toString());
            DataStore.putPreference(MyApplication.context, "mail", new StringBuilder(String.valueOf(mail)).toString());
            DataStore.putPreference(MyApplication.context, "newfollow", new StringBuilder(String.valueOf(newFollow)).toString());
            if (this.fragment.getHostActivity() != null) {
                // The arguments go in the order comment, mail, follow, matching the updater's
                // constructor rather than its field order.
                this.fragment.getHostActivity().runOnUiThread(new NotificationFlagUpdater(this, comment, mail, newFollow));
            }
        }
    }
}
