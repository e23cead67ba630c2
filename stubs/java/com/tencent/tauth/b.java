package com.tencent.tauth;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for QQ Connect's IRequestListener: the open API's answer, or how the request failed.
 */
public interface b {
	void a(com.tencent.open.c e);

	void a(com.tencent.open.f e);

	void a(IOException e);

	void a(Exception e);

	void a(MalformedURLException e);

	void a(SocketTimeoutException e);

	void a(ConnectTimeoutException e);

	void a(JSONException e);

	void a(JSONObject response, Object state);
}
