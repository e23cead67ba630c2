package com.tencent.mm.sdk.openapi;

/**
 * Stands in for WeChat's BaseReq: its command type and transaction.
 */
public class b {
	public int a;
	public String b;
}
