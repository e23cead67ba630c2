/*
 * Last step of the register path; WelcomeAccountCheckCallback creates it for the uid just
 * returned. On err == 0 it saves the user, posts event 3, shows the main page and records the
 * login type, reaching the welcome fragment through accountCallback.loginCallback. Any other
 * response, or a request failure, calls showLoadingOnUi and shows the login-failure message. The
 * rest of its behaviour matches WelcomeDirectUserLoadCallback.
 */
package fm.yuyin.android.ui.fragment;

import com.loopj.android.http.JsonHttpResponseHandler;

import fm.yuyin.android.MyApplication;
import fm.yuyin.android.data.DataStore;
import fm.yuyin.android.data.EventBus;
import fm.yuyin.android.data.UserManager;

import org.json.JSONObject;

final class WelcomeUserLoadCallback extends JsonHttpResponseHandler{
    
    WelcomeUserLoadCallback(WelcomeAccountCheckCallback welcomeaccountcheckCallback, int loginType)
    {
        this.accountCallback = welcomeaccountcheckCallback;
        this.loginType = loginType;
    }

    @Override
    public final void onSuccess(int statusCode, JSONObject json)
    {
        super.onSuccess(statusCode, json);
        // optInt reads a missing err as 0, so such a response is treated as success.
        if (json != null && json.optInt("err") == 0)
        {
            JSONObject user;
            MyApplication mymapp;
	        user = json.optJSONObject("user");
	        (new StringBuilder(">>")).append(user);
	        UserManager.getInstance().saveUser(user);
	        EventBus.getInstance().post(3, null);
	        
	        accountCallback.loginCallback.welcomeFragment.showLoadingOnUi();
	        accountCallback.loginCallback.welcomeFragment.showMainPage();
	        // Stored login type: 2 stays 2, anything else is saved as 1
	        int savedType = 2;
	        mymapp = MyApplication.instance;
	        if (loginType != 2)
	        	savedType = 1;
	        // Written after showMainPage, under the same key the direct-load path uses; for
	        // example, loginType 2 gives "2" and loginType 1 gives "1".
	        DataStore.putPreference(mymapp, "user_loginytype", String.valueOf(savedType));
        } else {
        	accountCallback.loginCallback.welcomeFragment.showLoadingOnUi();
            accountCallback.loginCallback.welcomeFragment.showMessage("登录失败请重试");
        }
    }

    @Override
    public final void onFailure(Throwable throwable, String s)
    {
        super.onFailure(throwable, s);
        accountCallback.loginCallback.welcomeFragment.showLoadingOnUi();
        accountCallback.loginCallback.welcomeFragment.showMessage("登录失败请重试");
    }

    private final int loginType;
    final WelcomeAccountCheckCallback accountCallback; 
}
