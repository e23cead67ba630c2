package com.weibo.sdk.android.a;

import com.weibo.sdk.android.a_2;
import com.weibo.sdk.android.net.g;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the Weibo SDK's UsersAPI (show): the profile of a stand-in account, named after its
 * uid, without a picture.
 */
public class e extends WeiboAPI {

	public e(a_2 token) {
		super(token);
	}

	public void a(long uid, g listener) {
		JSONObject user = new JSONObject();
		try {
			user.put("id", uid);
			user.put("screen_name", "weibo_" + uid);
			user.put("profile_image_url", "");
		} catch (JSONException e) {
		}
		answer(user.toString(), listener);
	}
}
