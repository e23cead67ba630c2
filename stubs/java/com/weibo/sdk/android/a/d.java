package com.weibo.sdk.android.a;

import com.weibo.sdk.android.a_2;
import com.weibo.sdk.android.net.g;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the Weibo SDK's StatusesAPI: update and upload report the status as sent.
 */
public class d extends WeiboAPI {

	public d(a_2 token) {
		super(token);
	}

	/**
	 * lat and lon are ignored here and in upload, unlike the SDK, which sends them with the
	 * status.
	 */
	public void a(String text, String lat, String lon, g listener) {
		answer(status(text, null).toString(), listener);
	}

	public void a(String text, String imagePath, String lat, String lon, g listener) {
		if (!new File(imagePath).isFile()) {
			listener.a(new com.weibo.sdk.android.i("no picture at " + imagePath));
			return;
		}
		answer(status(text, imagePath).toString(), listener);
	}

	private static JSONObject status(String text, String imagePath) {
		JSONObject status = new JSONObject();
		try {
			status.put("id", System.currentTimeMillis());
			status.put("text", text);
			if (imagePath != null) {
				status.put("original_pic", new File(imagePath).getName());
			}
		} catch (JSONException e) {
		}
		return status;
	}
}
