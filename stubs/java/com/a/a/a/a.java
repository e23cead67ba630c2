package com.a.a.a;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;

import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * Stands in for the obfuscated name of loopj's AsyncHttpClient (android-async-http 1.4.3, from Maven
 * Central). The headers are kept here and sent with each request, so that a() can drop them; a(Context)
 * keeps the cookies in the app's preferences. Both calls are missing from loopj.
 */
public class a extends AsyncHttpClient {
	private final Map<String, String> headers = new LinkedHashMap<String, String>();

	public void a(String header, String value) {
		headers.put(header, value);
	}

	public void a() {
		headers.clear();
	}

	public void a(Context context) {
		setCookieStore(new PersistentCookieStore(context));
	}

	public void a(String url, f handler) {
		get(null, url, headers(), null, (AsyncHttpResponseHandler) handler);
	}

	public void a(String url, j params, i handler) {
		post(null, url, headers(), params, null, handler);
	}

	private Header[] headers() {
		Header[] list = new Header[headers.size()];
		int n = 0;
		for (Map.Entry<String, String> header : headers.entrySet()) {
			list[n++] = new BasicHeader(header.getKey(), header.getValue());
		}
		return list;
	}
}
