package com.a.a.a;

/**
 * Stands in for the obfuscated name of loopj's AsyncHttpResponseHandler as the app's code sees it:
 * the failure callback. The JSON handler i implements it.
 */
public interface f {
	void a(Throwable error, String content);
}
