/*
 * First server step after a third-party sign-in. A blank uid in the response leads to
 * registThirdParty with WelcomeAccountCheckCallback; otherwise getUserInfo runs with
 * WelcomeDirectUserLoadCallback. loginType is passed on in both cases. A null JSON body or a
 * request failure calls showLoadingOnUi and shows the login-failure message.
 */
package fm.yuyin.android.ui.fragment;

import com.loopj.android.http.JsonHttpResponseHandler;

import fm.yuyin.android.data.ApiClient;
import fm.yuyin.android.util.TextHelper;

import org.json.JSONObject;

final class WelcomeLoginCallback extends JsonHttpResponseHandler{

    WelcomeLoginCallback(WelcomeFragment welcomefragment, int loginType)
    {
        this.welcomeFragment = welcomefragment;
        this.loginType = loginType;
    }

    @Override
    public final void onSuccess(int statusCode, JSONObject json)
    {
        super.onSuccess(statusCode, json);
        if (json != null)
        {
            String uid = json.optString("uid");
            // No linked account yet: register the third-party login first
            if (TextHelper.isBlank(uid))
            {
                ApiClient.registThirdParty(loginType, new WelcomeAccountCheckCallback(this, loginType));
            } else
            {
                ApiClient.getUserInfo(uid, new WelcomeDirectUserLoadCallback(this, loginType));
            }
        } else
        {
            welcomeFragment.showLoadingOnUi();
            welcomeFragment.showMessage("登录失败请重试");
        }
    }

    @Override
    public final void onFailure(Throwable throwable, String s)
    {
        super.onFailure(throwable, s);
        welcomeFragment.showLoadingOnUi();
        welcomeFragment.showMessage("登录失败请重试");
    }

    private final int loginType;
	/**
	 * Later callbacks in the chain reach the welcome fragment through this field.
	 */
	final WelcomeFragment welcomeFragment;
}
