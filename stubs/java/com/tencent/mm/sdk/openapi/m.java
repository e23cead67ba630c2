package com.tencent.mm.sdk.openapi;

/**
 * Stands in for WeChat's message shown from WeChat (command type 4), with the message it carries.
 */
public class m extends a {
	public WXMediaMessage b;

	@Override
	public int a() {
		return 4;
	}
}
