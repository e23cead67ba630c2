package com.weibo.sdk.android;

import android.os.Bundle;

/**
 * Stands in for the Weibo SDK's WeiboAuthListener: cancel, complete with the token values, dialog
 * error, failure.
 */
public interface d {
	void a();

	void a(Bundle values);

	void a(h error);

	void a(i error);
}
