package com.tencent.mm.sdk.openapi;

/**
 * Stands in for WeChat's WXMusicObject.
 */
public class WXMusicObject implements WXMediaMessage.IMediaObject {
	public String musicUrl;
}
