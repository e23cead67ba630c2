package com.weibo.sdk.android.a;

/**
 * Stands in for the Weibo SDK's WeiboAPI.RANGE.
 */
public enum h {
	ATTENTIONS
}
