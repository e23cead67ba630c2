/*
 * Stores the profile fetched by WeiboAuthListener as userInfo and saves it; on a request error it
 * saves the fields already copied. Unparseable responses are dropped without saving or reporting.
 */
package fm.yuyin.android.thirdplatform;

import org.json.JSONObject;

final class WeiboUserInfoListener implements com.weibo.sdk.android.net.g {
	
	final WeiboAuthListener parent;
	
	WeiboUserInfoListener(WeiboAuthListener parent) {
	  this.parent = parent;
	}
	
	@Override
	public final void a(com.weibo.sdk.android.i e) {
	  this.parent.account.saveAccount();
	}
	
	@Override
	public final void a(String response) {
	  try {
	    JSONObject jsonObject = new JSONObject(response);
	    this.parent.account.userInfo = jsonObject;
	    this.parent.account.saveAccount();
	  } catch (Exception e) {
	  }
	}
}
