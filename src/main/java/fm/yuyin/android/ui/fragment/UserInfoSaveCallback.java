/*
 * Second step of a profile edit: handles the re-fetched user info after UserInfoUpdateCallback's
 * update succeeded. A reply whose "err" is 0, or missing, has its "user" object saved through
 * UserManager. If the host activity exists, it then shows a success toast, posts event 3 and
 * queues BackPressRunnable. refreshView runs in either case. Other replies return early without a
 * refresh, and a transport failure shows a failure toast before refreshView.
 */
package fm.yuyin.android.ui.fragment;

import com.loopj.android.http.JsonHttpResponseHandler;

import fm.yuyin.android.MainActivity;
import fm.yuyin.android.data.EventBus;
import fm.yuyin.android.data.UserManager;

import org.json.JSONObject;

final class UserInfoSaveCallback extends JsonHttpResponseHandler
{
    UserInfoSaveCallback(UserInfoUpdateCallback userupdatecallback2)
    {
        owner = userupdatecallback2;
    }

    @Override
    public final void onSuccess(int i, JSONObject jsonobject)
    {
        super.onSuccess(i, jsonobject);
        if(jsonobject == null || jsonobject.optInt("err") != 0)
        {
            return;
        }
        JSONObject jsonobject1 = jsonobject.optJSONObject("user");
        UserManager.getInstance().saveUser(jsonobject1);
        MainActivity mainactivity = (MainActivity)owner.parent.getHostActivity();
        if(mainactivity != null)
        {
            mainactivity.showToast("\u4fee\u6539\u4fe1\u606f\u6210\u529f");
            EventBus.getInstance().post(3, null);
            mainactivity.runOnUiThread(new BackPressRunnable(this, mainactivity));
        }
        owner.parent.refreshView();
    }

    @Override
    public final void onFailure(Throwable throwable, String s)
    {
        super.onFailure(throwable, s);
        MainActivity mainactivity = (MainActivity)owner.parent.getHostActivity();
        if(mainactivity != null)
        {
            mainactivity.showToast("\u4FEE\u6539\u4FE1\u606F\u5931\u8D25\uFF0C\u8BF7\u91CD\u8BD5");
        }
        owner.parent.refreshView();
    }

    final UserInfoUpdateCallback owner;
}
