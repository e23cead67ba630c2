package com.tencent.mm.sdk.openapi;

/**
 * Stands in for WeChat's WXAppExtendObject.
 */
public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
	public String extInfo;
}
