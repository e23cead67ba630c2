/*
 * JSON response handler for a user-home request. It only passes success and failure on to the
 * JsonHttpResponseHandler base class and changes nothing on the fragment it holds.
 */
package fm.yuyin.android.ui.fragment;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONObject;

final class UserHomeRequestListener extends JsonHttpResponseHandler {
	
    UserHomeRequestListener(UserHomeFragment homeFragment) {
		this.homeFragment = homeFragment;
	}

	@Override
	public final void onSuccess(int statusCode, JSONObject json)
    {
        super.onSuccess(statusCode, json);
        String logText = ">" + json;
    }

    @Override
    public final void onFailure(java.lang.Throwable error, java.lang.String content)
    {
        super.onFailure(error, content);
    }

	final UserHomeFragment homeFragment;
}
