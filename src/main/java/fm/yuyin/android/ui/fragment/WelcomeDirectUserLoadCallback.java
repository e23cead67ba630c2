/*
 * Last step when the first login response already had a uid. On err == 0 it saves the returned
 * user through UserManager, posts event 3 on EventBus, shows the main page, and stores the login
 * type under user_loginytype. Other responses and request failures call showLoadingOnUi and show
 * the login-failure message.
 */
package fm.yuyin.android.ui.fragment;

import com.loopj.android.http.JsonHttpResponseHandler;

import fm.yuyin.android.MyApplication;
import fm.yuyin.android.data.DataStore;
import fm.yuyin.android.data.EventBus;
import fm.yuyin.android.data.UserManager;

import org.json.JSONObject;

final class WelcomeDirectUserLoadCallback extends JsonHttpResponseHandler {

    WelcomeDirectUserLoadCallback(WelcomeLoginCallback welcomeLoginCallback, int loginType)
    {
        this.loginCallback = welcomeLoginCallback;
        this.loginType = loginType;
    }

    @Override
    public final void onSuccess(int statusCode, JSONObject json)
    {
        MyApplication mymapp;
    	super.onSuccess(statusCode, json);
        // optInt returns 0 when err is missing, so a response without an err field is treated as
        // success.
        if (json != null && json.optInt("err") == 0)
        {
            // optJSONObject returns null when user is absent or not an object, and that null is
            // what gets passed to saveUser.
            JSONObject user = json.optJSONObject("user");
            String logText = ">>" + user;
            UserManager.getInstance().saveUser(user);
            EventBus.getInstance().post(3, null);	        
	        loginCallback.welcomeFragment.showLoadingOnUi();
	        loginCallback.welcomeFragment.showMainPage();
	        // Stored login type: 2 stays 2, anything else is saved as 1
	        int savedType = 2;
	        mymapp = MyApplication.instance;
	        if (loginType != 2)
	        {
	        	savedType = 1;
	        }
	        // For example, loginType 2 is stored as the text "2", while loginType 1 or any other
	        // value is stored as "1".
	        DataStore.putPreference(mymapp, "user_loginytype", String.valueOf(savedType));
        } else
        {
            loginCallback.welcomeFragment.showLoadingOnUi();
            loginCallback.welcomeFragment.showMessage("登录失败请重试");
        }
    }

    @Override
    public final void onFailure(Throwable throwable, String s)
    {
        super.onFailure(throwable, s);
        loginCallback.welcomeFragment.showLoadingOnUi();
        loginCallback.welcomeFragment.showMessage("登录失败请重试");
    }

    private final int loginType;
    final WelcomeLoginCallback loginCallback; 
}
