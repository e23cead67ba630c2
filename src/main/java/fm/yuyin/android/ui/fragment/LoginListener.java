/*
 * Entry point of the login response chain: it reads uid from the login response and chooses the
 * next request. A blank uid leads to a third-party registration, handled by LoginCodeListener.
 * Otherwise it fetches user info at once, handled by LoginSuccessFromUidListener. A null body or a
 * failed request ends login and shows the failure toast.
 */
package fm.yuyin.android.ui.fragment;

import com.loopj.android.http.JsonHttpResponseHandler;

import fm.yuyin.android.data.ApiClient;
import fm.yuyin.android.util.TextHelper;

import org.json.JSONObject;

final class LoginListener extends JsonHttpResponseHandler {
   
   LoginListener(LoginFragment login, int i) {
	   fragment = login;
	   loginType = i;
   }
   
   @Override
   public final void onSuccess(int statusCode, JSONObject content) {
       super.onSuccess(statusCode, content);
       if (content != null) {
    //获取ytid
           String ytid = content.optString("uid");
           // optString returns an empty string when uid is absent, and isBlank catches that case
           // as well as whitespace.
           if (TextHelper.isBlank(ytid)) {
               ApiClient.registThirdParty(loginType, new LoginCodeListener(this, loginType));
           } else {
               // 直接登录
               ApiClient.getUserInfo(ytid, new LoginSuccessFromUidListener(this, loginType));
           }
       } else {
           fragment.onLoginFinished();
           fragment.showToast("登录失败请重试");
       }
   }
   
   @Override
   public final void onFailure(Throwable e, String errorResponse) {
       super.onFailure(e, errorResponse);
       fragment.onLoginFinished();
       fragment.showToast("登录失败请重试");
   }
   
   /**
    * loginType is passed unchanged down the chain so that the last handler can record it.
    */
   final LoginFragment fragment;
   private final int loginType;
}
