package com.weibo.sdk.android.b;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.weibo.sdk.android.b_2;
import com.weibo.sdk.android.d;

import java.util.Random;
import java.util.UUID;

/**
 * Stands in for the Weibo SDK's SsoHandler: there is no Weibo client here, so authorizing answers at
 * once with a token made for this call, for the one account this device signs in with.
 */
public class a {
	private final Activity activity;
	private final b_2 weibo;

	public a(Activity activity, b_2 weibo) {
		this.activity = activity;
		this.weibo = weibo;
	}

	public void a(d listener) {
		SharedPreferences prefs = activity.getSharedPreferences("weibo_sdk_" + weibo.appKey, 0);
		long uid = prefs.getLong("uid", 0);
		if (uid == 0) {
			uid = 1000000000L + new Random().nextInt(1000000000);
			prefs.edit().putLong("uid", uid).commit();
		}
		Bundle values = new Bundle();
		values.putString("uid", String.valueOf(uid));
		values.putString("access_token", UUID.randomUUID().toString().replace("-", ""));
		values.putString("expires_in", String.valueOf(30L * 24 * 3600));
		listener.a(values);
	}

	/**
	 * Authorizing answered at once, so no result comes back through the activity.
	 */
	public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
	}
}
