/*
 * Authorization listener that copies uid, token, expiry and screen name from the result Bundle and
 * rebuilds tokenInfo. It then requests the user's profile through a freshly built friendshipsApi.
 * Saving is left to WeiboUserInfoListener, which saves on either outcome; the cancel and error
 * callbacks do nothing.
 */
package fm.yuyin.android.thirdplatform;

import android.os.Bundle;

import com.weibo.sdk.android.a_2;

final class WeiboAuthListener implements com.weibo.sdk.android.d {
	final WeiboAccount account;
	
	WeiboAuthListener(WeiboAccount account) {
		this.account = account;
	}
	
	@Override
	public final void a() {
	}
	
	@Override
	public final void a(Bundle data) {
		this.account.userId = data.getString("uid");
		this.account.accessToken = data.getString("access_token");
		this.account.expiresIn = data.getString("expires_in");
		this.account.screenName = data.getString("screen_name");
		this.account.tokenInfo = new a_2(this.account.accessToken, this.account.expiresIn);
		// Cleared first so getFriendshipsApi builds one with the new tokenInfo; Long.valueOf below
		// throws if uid is missing or not numeric.
		this.account.friendshipsApi = null;
		this.account.getFriendshipsApi();
		this.account.friendshipsApi.a(Long.valueOf(this.account.userId), new WeiboUserInfoListener(this));
		if (this.account.callback != null) {
			this.account.callback = null;
		}
	}
	
	@Override
	public final void a(com.weibo.sdk.android.h exception) {
	}
	
	@Override
	public final void a(com.weibo.sdk.android.i error) {
	}
}
