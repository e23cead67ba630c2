package com.weibo.sdk.android.a;

import com.weibo.sdk.android.a_2;
import com.weibo.sdk.android.net.g;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the Weibo SDK's FriendshipsAPI (friends): the stand-in network is a few accounts that
 * every signed-in stand-in account follows, answered a page at a time from the cursor.
 */
public class b extends WeiboAPI {
	/** The stand-in network's accounts: id and screen name. */
	static final String[][] ACCOUNTS = {{"1100000001", "林间小路"}, {"1100000002", "阿木"}, {"1100000003", "晴天"}};
	private static final int PAGE = 50;

	public b(a_2 token) {
		super(token);
	}

	/**
	 * uid is ignored; every account gets the same list.
	 */
	public void a(long uid, int cursor, g listener) {
		JSONObject page = new JSONObject();
		try {
			JSONArray users = new JSONArray();
			for (int i = cursor; i < Math.min(cursor + PAGE, ACCOUNTS.length); i++) {
				users.put(new JSONObject().put("id", Long.parseLong(ACCOUNTS[i][0])).put("screen_name", ACCOUNTS[i][1])
						.put("profile_image_url", ""));
			}
			page.put("users", users);
			page.put("next_cursor", cursor + PAGE < ACCOUNTS.length ? cursor + PAGE : 0);
			page.put("total_number", ACCOUNTS.length);
		} catch (JSONException e) {
		}
		answer(page.toString(), listener);
	}
}
