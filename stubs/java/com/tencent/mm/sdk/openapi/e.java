package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Stands in for WeChat's IWXAPI: the stand-in client counts as installed and current, registering
 * tells the client by broadcast, a registered app's message reports that it was sent, and an intent
 * from WeChat carries a share's answer (command type 2) or an app message shown from WeChat (type 4).
 */
public class e {
	private final Context context;
	private String appId;
	private boolean registered;

	e(Context context, String appId) {
		this.context = context;
		this.appId = appId;
	}

	/**
	 * Fixed answers here, whatever the device has installed.
	 */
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
		context.sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_HANDLE_APP_REGISTER")
				.putExtra("_mmessage_appPackage", context.getPackageName())
				.putExtra("_mmessage_content", "weixin://registerapp?appid=" + appId));
		return true;
	}

	public boolean a(Intent intent, f handler) {
		int type = intent == null ? 0 : intent.getIntExtra("_wxapi_command_type", 0);
		if (type == 2) {
			b resp = new b();
			resp.a = intent.getIntExtra("_wxapi_baseresp_errcode", 0);
			resp.b = intent.getStringExtra("_wxapi_baseresp_errstr");
			handler.a(resp);
			return true;
		}
		if (type == 4) {
			WXAppExtendObject object = new WXAppExtendObject();
			object.extInfo = intent.getStringExtra("_wxappextendobject_extInfo");
			m req = new m();
			req.b = new WXMediaMessage(object);
			handler.a(req);
			return true;
		}
		return false;
	}

	/**
	 * Only checks the request; nothing reaches WeChat here.
	 */
	public boolean a(j req) {
		return registered && req.b != null && req.b.mediaObject != null;
	}
}
