package com.weibo.sdk.android.a;

import com.weibo.sdk.android.a_2;
import com.weibo.sdk.android.net.g;

/**
 * Stands in for the Weibo SDK's API base: each request answers on its own worker thread, as the SDK's
 * do, and only for a valid token.
 */
abstract class WeiboAPI {
	final a_2 token;

	WeiboAPI(a_2 token) {
		this.token = token;
	}

	final void answer(final String response, final g listener) {
		new Thread() {
			@Override
			public void run() {
				if (token == null || !token.a()) {
					listener.a(new com.weibo.sdk.android.i("invalid_access_token"));
				} else {
					listener.a(response);
				}
			}
		}.start();
	}
}
