/*
 * JSON response handler tied to a CellFriend; its success and failure overrides only pass the call
 * on to JsonHttpResponseHandler, so neither one changes the cell.
 */
package fm.yuyin.android.ui.cells;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONObject;

final class FriendInfoCallback extends JsonHttpResponseHandler {

	FriendInfoCallback(CellFriend friend) {
		this.friend = friend;
	}

	@Override
	public final void onSuccess(int statusCode, JSONObject response) {
		super.onSuccess(statusCode, response);
	}

	@Override
	public final void onFailure(Throwable throwable, String content) {
		super.onFailure(throwable, content);
	}

	final CellFriend friend;
}
