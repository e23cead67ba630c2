package com.tencent.mm.sdk.openapi;

/**
 * Stands in for WeChat's BaseResp, the answer to the app's request: its error code (0 for done) and text.
 */
public class b {
	public int a;
	public String b;
}
