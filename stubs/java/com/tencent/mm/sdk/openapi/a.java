package com.tencent.mm.sdk.openapi;

/**
 * Stands in for WeChat's BaseResp: its command type.
 */
public abstract class a {
	public abstract int a();
}
