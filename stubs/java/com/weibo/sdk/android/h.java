package com.weibo.sdk.android;

/**
 * Stands in for the Weibo SDK's WeiboDialogError.
 */
public class h extends Exception {

	public h(String message) {
		super(message);
	}
}
