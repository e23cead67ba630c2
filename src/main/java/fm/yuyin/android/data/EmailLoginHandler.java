/*
 * Handles the email login response: when err is 0 and a user object is present, it stores that
 * user, asks for the user's profile through UserFetchHandler and reloads the follow and fan lists.
 */
package fm.yuyin.android.data;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONObject;

final class EmailLoginHandler extends JsonHttpResponseHandler {
    final UserManager owner;

    EmailLoginHandler(UserManager owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onSuccess(int statusCode, JSONObject obj) {
        super.onSuccess(statusCode, obj);
        if (obj != null) {
            int err = obj.optInt("err");
            JSONObject user = obj.optJSONObject("user");
            if ((err == 0) && (user != null)) {
                UserManager.getInstance();
                // Saved before refreshLists, which reads the current user id back from
                // preferences.
                UserManager.saveUser(user);
                ApiClient.getUserInfo(user.optString("id"),
                        new UserFetchHandler(this));
                UserManager.getInstance().refreshLists();
            }
        }
    }
}
