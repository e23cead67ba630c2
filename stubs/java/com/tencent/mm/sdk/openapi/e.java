package com.tencent.mm.sdk.openapi;

import android.content.Intent;
import android.text.TextUtils;

/**
 * Stands in for WeChat's IWXAPI: the stand-in client counts as installed and current, a registered
 * app's message reports that it was sent, and no intent carries anything from WeChat.
 */
public class e {
	private String appId;
	private boolean registered;

	e(String appId) {
		this.appId = appId;
	}

	public boolean a() {
		return true;
	}

	public boolean b() {
		return true;
	}

	public int c() {
		return 553779201;
	}

	public boolean a(String appId) {
		if (TextUtils.isEmpty(appId) || (this.appId != null && !this.appId.equals(appId))) {
			return false;
		}
		this.appId = appId;
		registered = true;
		return true;
	}

	public boolean a(Intent intent, f handler) {
		return false;
	}

	public boolean a(j req) {
		return registered && req.b != null && req.b.mediaObject != null;
	}
}
