package com.a.a.a;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONObject;

/**
 * Stands in for the obfuscated name of loopj's JsonHttpResponseHandler (android-async-http 1.4.3):
 * loopj's callbacks are handed on to the a(...) methods that the app's handlers override.
 */
public class i extends JsonHttpResponseHandler implements f, com.net.http.callback.ResultCallback {

	@Override
	public void onSuccess(int statusCode, JSONObject response) {
		a(statusCode, response);
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		a(statusCode, content);
	}

	@Override
	public void onFailure(Throwable error, String content) {
		a(error, content);
	}

	@Override
	public void onFailure(Throwable error, JSONObject response) {
		a(error, response);
	}

	@Override
	public void onFinish() {
		a();
	}

	public void a(int statusCode, JSONObject response) {
	}

	public void a(int statusCode, String content) {
	}

	public void a(Throwable error, String content) {
	}

	public void a(Throwable error, JSONObject response) {
	}

	public void a() {
	}
}
