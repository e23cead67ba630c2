/*
 * First step of saving UserEditFramgent's profile. On a reply with "err" 0, it re-requests the
 * current user's info with UserInfoSaveCallback, which saves the result and goes back. Any other
 * err value, or a transport failure, shows a failure toast when the activity exists and always
 * calls refreshView.
 */
package fm.yuyin.android.ui.fragment;

import com.loopj.android.http.JsonHttpResponseHandler;

import fm.yuyin.android.MainActivity;
import fm.yuyin.android.data.ApiClient;

import org.json.JSONObject;

final class UserInfoUpdateCallback extends JsonHttpResponseHandler
{
    UserInfoUpdateCallback(UserEditFramgent fragment)
    {
        parent = fragment;
    }

    @Override
    public final void onSuccess(int i, JSONObject jsonobject)
    {
        super.onSuccess(i, jsonobject);
        if(jsonobject.optInt("err") == 0)
        {
            try
            {
                // The one-second pause blocks whichever thread delivers this callback. An
                // interrupt only prints the trace, and the fetch still goes ahead.
                Thread.sleep(1000L);
            }
            catch (InterruptedException interruptedexception)
            {
                interruptedexception.printStackTrace();
            }
            ApiClient.getUserInfo(parent.currentUser.getId(), new UserInfoSaveCallback(this));
        } else
        {
            MainActivity mainactivity = (MainActivity)parent.getHostActivity();
            if(mainactivity != null)
            {
                mainactivity.showToast("\u4FEE\u6539\u4FE1\u606F\u5931\u8D25\uFF0C\u8BF7\u91CD\u8BD5");
            }
            parent.refreshView();
        }
    }

    @Override
    public final void onFailure(Throwable throwable, String s)
    {
        super.onFailure(throwable, s);
        MainActivity mainactivity = (MainActivity)parent.getHostActivity();
        if(mainactivity != null)
        {
            mainactivity.showToast("\u4FEE\u6539\u4FE1\u606F\u5931\u8D25\uFF0C\u8BF7\u91CD\u8BD5");
        }
        parent.refreshView();
    }

    final UserEditFramgent parent;
}
