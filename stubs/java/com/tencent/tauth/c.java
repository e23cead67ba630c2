package com.tencent.tauth;

import org.json.JSONObject;

/**
 * Stands in for QQ Connect's IUiListener: cancel, error, complete.
 */
public interface c {
	void a();

	void a(e error);

	void a(JSONObject response);
}
