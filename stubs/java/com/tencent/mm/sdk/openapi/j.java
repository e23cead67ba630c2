package com.tencent.mm.sdk.openapi;

/**
 * Stands in for WeChat's SendMessageToWX.Req: transaction, message, scene (1 for the timeline).
 */
public class j {
	public String a;
	public WXMediaMessage b;
	public int c_3;
}
