package com.net.http.async;

/**
 * Stands in for loopj's JsonHttpResponseHandler under its plain name: the same handler as com.a.a.a.i,
 * whose onSuccess and onFailure the app's callbacks override.
 */
public class ResultCallback extends com.a.a.a.i {
}
