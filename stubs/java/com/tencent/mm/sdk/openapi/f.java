package com.tencent.mm.sdk.openapi;

/**
 * Stands in for WeChat's IWXAPIEventHandler: a request from WeChat, or its answer.
 */
public interface f {
	void a(b req);

	void a(a resp);
}
