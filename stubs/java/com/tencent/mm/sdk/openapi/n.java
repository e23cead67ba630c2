package com.tencent.mm.sdk.openapi;

import android.content.Context;

/**
 * Stands in for WeChat's WXAPIFactory.
 */
public class n {

	public static e a(Context context, String appId) {
		return new e(context, appId);
	}

	public static e a(Context context) {
		return new e(context, null);
	}
}
