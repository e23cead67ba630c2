package com.weibo.sdk.android.a;

/**
 * Stands in for a Weibo SDK API class the app only declares a field of.
 */
public class a {
}
