/*
 * Response handler for posting a comment from ReplayFragment. On success it shows a toast and
 * closes the page through CommentCloseTask, run via runOnUiThread. A rejected body or a request
 * error shows the 评论失败 (comment failed) toast instead.
 */
package fm.yuyin.android.ui.fragment;

import com.loopj.android.http.JsonHttpResponseHandler;

import fm.yuyin.android.MainActivity;

import org.json.JSONObject;

final class CommentCallback extends JsonHttpResponseHandler {
    ReplayFragment fragment;
	private final MainActivity activity;
	
	CommentCallback(ReplayFragment fragment, MainActivity activity){
        this.fragment = fragment;
		this.activity = activity;
	}

    public final void onSuccess(int statusCode, JSONObject result) {
        super.onSuccess(statusCode, result);
        // Success needs a non-null body whose err field is 0. optInt returns 0 when err is absent,
        // so a body without err also counts as success.
        if (result != null && result.optInt("err") == 0) {
            if (this.activity != null) {
                this.activity.showToast("评论成功");
                // The close is handed to runOnUiThread, so onBackPressed runs on the main thread.
                this.activity.runOnUiThread(new CommentCloseTask(this, this.activity));
            }
        } else if (this.activity != null) {
            this.activity.showToast("评论失败");
        }
    }

    public final void onFailure(Throwable error, String info) {
        super.onFailure(error, info);
        if (this.activity != null) {
            this.activity.showToast("评论失败");
        }
    }
}
