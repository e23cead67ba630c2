/*
 * Carries the parsed user object from UserHomeInfoCallback to the UI thread and passes it to the
 * fragment's showUserInfo.
 */
package fm.yuyin.android.ui.fragment;

import org.json.JSONObject;

final class UserHomeUserRunnable implements Runnable
{

    UserHomeUserRunnable(UserHomeInfoCallback userinfocallback2, JSONObject jsonobject)
    {
        owner = userinfocallback2;
        user = jsonobject;
    }

    private final JSONObject user;
    @Override
    public final void run()
    {
        owner.parent.showUserInfo(user);
    }

    final UserHomeInfoCallback owner;
}
