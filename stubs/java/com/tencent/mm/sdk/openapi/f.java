package com.tencent.mm.sdk.openapi;

/**
 * Stands in for WeChat's IWXAPIEventHandler: the answer to the app's request (b), or a request from WeChat (a).
 */
public interface f {
	void a(b req);

	void a(a resp);
}
