package com.weibo.sdk.android.a;

import com.weibo.sdk.android.a_2;

/**
 * Stands in for the Weibo SDK's SearchAPI (atUsers): the stand-in account follows no one, so no user
 * matches.
 */
public class c extends WeiboAPI {

	public c(a_2 token) {
		super(token);
	}

	public void a(String keyword, g friendType, h range, com.weibo.sdk.android.net.g listener) {
		answer("[]", listener);
	}
}
