package com.weibo.sdk.android;

import android.text.TextUtils;

/**
 * Stands in for the Weibo SDK's access token: a token and its lifetime in seconds, counted from when
 * it is made.
 */
public class Oauth2AccessToken {
	private final String token;
	private long expiresTime;

	public Oauth2AccessToken(String token, String expiresIn) {
		this.token = token;
		try {
			expiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
		} catch (NumberFormatException e) {
			expiresTime = 0;
		}
	}

	public boolean isSessionValid() {
		return !TextUtils.isEmpty(token) && System.currentTimeMillis() < expiresTime;
	}
}
