package com.tencent.mm.sdk.openapi;

/**
 * Stands in for WeChat's WXWebpageObject.
 */
public class WXWebpageObject implements WXMediaMessage.IMediaObject {
	public String webpageUrl;
}
