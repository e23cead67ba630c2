package com.tencent.mm.sdk.openapi;

/**
 * Stands in for WeChat's BaseReq, a request from WeChat: its command type.
 */
public abstract class a {
	public abstract int a();
}
