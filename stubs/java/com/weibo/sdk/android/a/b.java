package com.weibo.sdk.android.a;

import com.weibo.sdk.android.a_2;
import com.weibo.sdk.android.net.g;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the Weibo SDK's FriendshipsAPI (friends): the signed-in stand-in account follows no
 * one, so every page is empty and the last.
 */
public class b extends WeiboAPI {

	public b(a_2 token) {
		super(token);
	}

	public void a(long uid, int cursor, g listener) {
		JSONObject page = new JSONObject();
		try {
			page.put("users", new JSONArray());
			page.put("next_cursor", 0);
			page.put("total_number", 0);
		} catch (JSONException e) {
		}
		answer(page.toString(), listener);
	}
}
