package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for QQ Connect's Tencent: there is no QQ client here, so login answers at once with a
 * token made for that call, for the one account this device signs in with, and the open API answers
 * on a worker thread: the user's name for get_simple_userinfo, "sent" for a share.
 */
public class d {
	private final String appId;
	private final Context context;
	private String openId;
	private String accessToken;
	private long expiresTime;

	private d(String appId, Context context) {
		this.appId = appId;
		this.context = context;
	}

	public static d a(String appId, Context context) {
		return new d(appId, context);
	}

	public void a(String openId) {
		this.openId = openId;
	}

	public void a(String accessToken, String expiresIn) {
		this.accessToken = accessToken;
		try {
			expiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
		} catch (NumberFormatException e) {
			expiresTime = 0;
		}
	}

	public boolean a() {
		return !TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(openId)
				&& System.currentTimeMillis() < expiresTime;
	}

	/**
	 * Answers at once with a made-up token; the real SDK opens QQ or a web page first.
	 */
	public void a(Activity activity, String scope, c listener) {
		SharedPreferences prefs = context.getSharedPreferences("tencent_sdk_" + appId, 0);
		String id = prefs.getString("openid", null);
		if (id == null) {
			id = UUID.randomUUID().toString().replace("-", "").toUpperCase();
			prefs.edit().putString("openid", id).commit();
		}
		String expiresIn = String.valueOf(90L * 24 * 3600);
		a(id);
		a(UUID.randomUUID().toString().replace("-", "").toUpperCase(), expiresIn);
		JSONObject result = new JSONObject();
		try {
			result.put("ret", 0);
			result.put("openid", openId);
			result.put("access_token", accessToken);
			result.put("expires_in", expiresIn);
		} catch (JSONException e) {
		}
		listener.a(result);
	}

	/**
	 * Login answered at once, so no result comes back through the activity.
	 */
	public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
	}

	public void a(final String graphPath, Bundle params, String method, final b listener) {
		new Thread() {
			@Override
			public void run() {
				JSONObject result = new JSONObject();
				try {
					// No network call; the held token alone decides the answer.
					if (!a()) {
						result.put("ret", 100014);
						result.put("msg", "access token expired");
					} else {
						result.put("ret", 0);
						result.put("msg", "");
						if ("user/get_simple_userinfo".equals(graphPath)) {
							result.put("nickname", "QQ" + openId.substring(0, 6));
							result.put("figureurl_qq_2", "");
						}
					}
				} catch (JSONException e) {
					listener.a(e);
					return;
				}
				listener.a(result, null);
			}
		}.start();
	}
}
