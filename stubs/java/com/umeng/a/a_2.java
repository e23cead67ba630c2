package com.umeng.a;

import android.content.Context;

/**
 * Stands in for Umeng's MobclickAgent under its obfuscated name: event, event begin and event end.
 * Analytics are not sent anywhere, so each call does nothing.
 */
public class a_2 {

	public static void a(Context context, String event) {
	}

	public static void b(Context context, String event) {
	}

	public static void c(Context context, String event) {
	}
}
