/*
 * Authorization listener whose four callbacks all do nothing; WeiboAccount keeps it as
 * emptyAuthListener, and login only concatenates it into a string.
 */
package fm.yuyin.android.thirdplatform;

import android.os.Bundle;

final class WeiboEmptyAuthListener implements com.weibo.sdk.android.d {
	final WeiboAccount account;
	
	WeiboEmptyAuthListener(WeiboAccount account) {
		this.account = account;
	}
	
	@Override
	public final void a() {
	}
	
	@Override
	public final void a(Bundle data) {
	}
	
	@Override
	public final void a(com.weibo.sdk.android.h exception) {
	}
	
	@Override
	public final void a(com.weibo.sdk.android.i error) {
	}
}
