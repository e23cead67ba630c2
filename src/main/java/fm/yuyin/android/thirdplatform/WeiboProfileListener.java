/*
 * Completes a Weibo login. On a profile response it stores the JSON as userInfo, saves, and
 * reloads so the screen name, image URL and expiry are re-read from it, then reports success. An
 * error response saves the account and reports failure.
 */
package fm.yuyin.android.thirdplatform;

import org.json.JSONObject;

final class WeiboProfileListener implements com.weibo.sdk.android.net.g {
	
	final WeiboLoginCallback parent;
	
	WeiboProfileListener(WeiboLoginCallback parent) {
	  this.parent = parent;
	}
	
	@Override
	public final void a(com.weibo.sdk.android.i weiboError) {
	  this.parent.account.saveAccount();
	  this.parent.callback.onLoginFailure();
	}
	
	@Override
	public final void a(String response) {
	  try {
	    JSONObject jsonObject = new JSONObject(response);
	    this.parent.account.userInfo = jsonObject;
	    this.parent.account.saveAccount();
	    this.parent.account.loadAccount();
	    this.parent.callback.onLoginSuccess();
	  } catch (Exception e) {
		  this.parent.callback.onLoginFailure();
	  }
	}
}
