package com.umeng.analytics;

import android.content.Context;

/**
 * Stands in for Umeng's MobclickAgent. Analytics are not sent anywhere, so each call does nothing.
 */
public class MobclickAgent {

	public static void onEvent(Context context, String event) {
	}

	public static void onEventBegin(Context context, String event) {
	}

	public static void onEventEnd(Context context, String event) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
