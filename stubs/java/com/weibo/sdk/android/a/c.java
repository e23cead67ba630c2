package com.weibo.sdk.android.a;

import com.weibo.sdk.android.a_2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the Weibo SDK's SearchAPI (atUsers): the followed accounts of the stand-in network
 * whose screen name holds the keyword.
 */
public class c extends WeiboAPI {

	public c(a_2 token) {
		super(token);
	}

	/**
	 * friendType and range are ignored here.
	 */
	public void a(String keyword, g friendType, h range, com.weibo.sdk.android.net.g listener) {
		JSONArray found = new JSONArray();
		try {
			for (String[] account : b.ACCOUNTS) {
				if (account[1].contains(keyword)) {
					found.put(new JSONObject().put("uid", account[0]).put("nickname", account[1]));
				}
			}
		} catch (JSONException e) {
		}
		answer(found.toString(), listener);
	}
}
