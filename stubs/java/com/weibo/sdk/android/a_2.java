package com.weibo.sdk.android;

/**
 * Stands in for the Weibo SDK's access token under its obfuscated name.
 */
public class a_2 extends Oauth2AccessToken {

	public a_2(String token, String expiresIn) {
		super(token, expiresIn);
	}

	public boolean a() {
		return isSessionValid();
	}
}
