package com.weibo.sdk.android.net;

/**
 * Stands in for the Weibo SDK's RequestListener under its obfuscated name: the response text, or the
 * failure. Called on the request's worker thread.
 */
public interface g {
	void a(String response);

	void a(com.weibo.sdk.android.i error);
}
