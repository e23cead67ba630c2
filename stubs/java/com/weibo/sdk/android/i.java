package com.weibo.sdk.android;

/**
 * Stands in for the Weibo SDK's WeiboException under its obfuscated name.
 */
public class i extends WeiboException {

	public i(String message) {
		super(message);
	}
}
