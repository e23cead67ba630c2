package com.a.a.a;

import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Stands in for the obfuscated name of loopj's RequestParams (android-async-http 1.4.3).
 */
public class j extends RequestParams {

	public void a(String key, File file) throws FileNotFoundException {
		put(key, file);
	}
}
