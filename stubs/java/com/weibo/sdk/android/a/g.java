package com.weibo.sdk.android.a;

/**
 * Stands in for the Weibo SDK's WeiboAPI.FRIEND_TYPE.
 */
public enum g {
	ATTENTIONS
}
