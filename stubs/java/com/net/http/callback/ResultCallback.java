package com.net.http.callback;

import org.json.JSONObject;

/**
 * Stands in for loopj's JsonHttpResponseHandler as the app's own requests call it, on their worker
 * threads: com.a.a.a.i implements it and hands both calls on to its a(...) methods.
 */
public interface ResultCallback {
	void onSuccess(int statusCode, JSONObject response);

	void onFailure(Throwable error, String content);
}
