/*
 * Handles the user-info reply for UserHomeFragment. A "user" object in the reply is stored on the
 * fragment as userInfo. It is saved through UserManager if its "uid", or failing that its "id",
 * names the current user. It is then passed to showUserInfo on the UI thread. Replies without a
 * user, and failures, change nothing. Exceptions during success handling are caught and printed.
 */
package fm.yuyin.android.ui.fragment;

import android.app.Activity;

import com.loopj.android.http.JsonHttpResponseHandler;

import fm.yuyin.android.data.UserManager;

import org.json.JSONObject;

final class UserHomeInfoCallback extends JsonHttpResponseHandler
{
    UserHomeInfoCallback(UserHomeFragment userhomefragment)
    {
        parent = userhomefragment;
    }

    @Override
    public final void onSuccess(int statusCode, JSONObject jsonobject) {
        super.onSuccess(statusCode, jsonobject);
        try {
            Activity activity = parent.getHostActivity();
            if(jsonobject != null) {
                JSONObject user = jsonobject.optJSONObject("user");
                if(user != null) {
                    // userInfo is set before the activity check, so the fragment keeps the data
                    // even when no UI update is queued.
                    parent.userInfo = user;
                    // "uid" is tried first and "id" only when it does not match, so the profile is
                    // saved at most once per reply.
                    if(UserManager.getInstance().isCurrentUser(user.optString("uid"))) {
                        UserManager.getInstance().saveUser(user);
                    } else
                    if(UserManager.getInstance().isCurrentUser(user.optString("id"))) {
                        UserManager.getInstance().saveUser(user);
                    }
                    if(activity != null) {
                        activity.runOnUiThread(new UserHomeUserRunnable(this, user));
                        return;
                    }
                }
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Throwable throwable, String s) {
        super.onFailure(throwable, s);
        (new StringBuilder(">>")).append(s).append(">>").append(throwable).toString();
    }

    final UserHomeFragment parent;
}
