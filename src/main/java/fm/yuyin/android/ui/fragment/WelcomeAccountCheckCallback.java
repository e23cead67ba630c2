/*
 * Register step of a third-party login whose first response had no uid. When the response's code
 * reads as the string "1", it loads the user for the returned uid through WelcomeUserLoadCallback
 * and carries the login type forward. Any other response, or a request failure, calls
 * showLoadingOnUi and shows the login-failure message.
 */
package fm.yuyin.android.ui.fragment;

import com.loopj.android.http.JsonHttpResponseHandler;

import fm.yuyin.android.data.ApiClient;

import org.json.JSONObject;

final class WelcomeAccountCheckCallback extends JsonHttpResponseHandler{
    
    WelcomeAccountCheckCallback(WelcomeLoginCallback welcomeloginCallback, int loginType)
    {		
        this.loginCallback = welcomeloginCallback;
        this.loginType = loginType;
    }

    @Override
    public final void onSuccess(int statusCode, JSONObject json)
    {
        super.onSuccess(statusCode, json);
        // optString turns a numeric 1 into "1" and a missing code into an empty string, so only a
        // code that reads as "1" passes.
        if (json != null && "1".equals(json.optString("code")))
        {
            ApiClient.getUserInfo(json.optString("uid"), new WelcomeUserLoadCallback(this, loginType));
        } else
        {
            loginCallback.welcomeFragment.showLoadingOnUi();
            loginCallback.welcomeFragment.showMessage("登录失败请重试");
        }
    }

    @Override
    public final void onFailure(Throwable throwable, JSONObject json)
    {
        super.onFailure(throwable, json);
        loginCallback.welcomeFragment.showLoadingOnUi();
        loginCallback.welcomeFragment.showMessage("登录失败请重试");
    }

    private final int loginType;
	final WelcomeLoginCallback loginCallback;
}
