/*
 * Receives the result of WeiboAccount.login. The cancel, exception and error callbacks report
 * failure. On success it copies the Bundle values into the account, saves them, and fetches the
 * profile with WeiboProfileListener, which reports the final result. The LoginCallback must not be
 * null, since every path calls it without a check.
 */
package fm.yuyin.android.thirdplatform;

import android.os.Bundle;

import com.weibo.sdk.android.a_2;

final class WeiboLoginCallback implements com.weibo.sdk.android.d {
	final WeiboAccount account;
	LoginCallback callback;
	
	private WeiboLoginCallback(WeiboAccount account, LoginCallback callback) {
	    this.account = account;
	    this.callback = callback;
	}

	WeiboLoginCallback(WeiboAccount account, LoginCallback callback, byte marker) {
	    this(account, callback);
	}
	
	@Override
	public final void a() {
		this.callback.onLoginFailure();
	}
	
	@Override
	public final void a(Bundle bundle) {
		this.account.userId = bundle.getString("uid");
	    this.account.accessToken = bundle.getString("access_token");
	    this.account.expiresIn = bundle.getString("expires_in");
	    this.account.screenName = bundle.getString("screen_name");
	    this.account.tokenInfo = new a_2(this.account.accessToken, this.account.expiresIn);
	    // Saved before the profile request, so the token stays stored even if that request fails.
	    this.account.saveAccount();
	    // Reset so getFriendshipsApi builds one with the new tokenInfo; uid must be numeric for
	    // Long.valueOf.
	    this.account.friendshipsApi = null;
	    this.account.getFriendshipsApi().a(Long.valueOf(this.account.userId), new WeiboProfileListener(this));
	}
	
	@Override
	public final void a(com.weibo.sdk.android.h weiboException) {
		this.callback.onLoginFailure();
	}
	
	@Override
	public final void a(com.weibo.sdk.android.i weiboError) {
		this.callback.onLoginFailure();
	}
}
