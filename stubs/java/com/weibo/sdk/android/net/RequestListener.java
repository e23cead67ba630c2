package com.weibo.sdk.android.net;

import com.weibo.sdk.android.WeiboException;

/**
 * Stands in for the Weibo SDK's RequestListener under its plain name; the obfuscated calls of g are
 * handed on to it.
 */
public interface RequestListener extends g {
	void onComplete(String response);

	void onError(WeiboException error);

	@Override
	default void a(String response) {
		onComplete(response);
	}

	@Override
	default void a(com.weibo.sdk.android.i error) {
		onError(error);
	}
}
