package com.weibo.sdk.android;

/**
 * Stands in for the Weibo SDK's client (Weibo): the app key an authorization is made for.
 */
public class b_2 {
	private static b_2 instance;
	public final String appKey;

	private b_2(String appKey) {
		this.appKey = appKey;
	}

	/**
	 * redirectUrl is ignored here.
	 */
	public static synchronized b_2 a(String appKey, String redirectUrl) {
		if (instance == null || !instance.appKey.equals(appKey)) {
			instance = new b_2(appKey);
		}
		return instance;
	}
}
