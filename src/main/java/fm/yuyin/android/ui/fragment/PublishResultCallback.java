/*
 * Handles the reply to the article post started by BackgroundUploadCallback. Success needs "err"
 * to be 0 and a non-blank "postid". In that case it shows a success toast, refreshes the UI, and
 * runs PublishSuccessRunnable on the UI thread to open the new article. Any other reply, or an
 * HTTP failure, shows a publish-failed toast and refreshes the UI.
 */
package fm.yuyin.android.ui.fragment;

import com.loopj.android.http.JsonHttpResponseHandler;

import fm.yuyin.android.MainActivity;

import org.json.JSONObject;

import fm.yuyin.android.util.TextHelper;

final class PublishResultCallback extends JsonHttpResponseHandler {
    final BackgroundUploadCallback callback;

    PublishResultCallback(BackgroundUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess(int code, JSONObject response) {
        super.onSuccess(code, response);

        // A missing "err" reads as 0, so only a missing or blank postid sends such a reply down
        // the failure path.
        if (response != null && response.optInt("err") == 0) {
            String id = response.optString("postid");
            if (!TextHelper.isBlank(id)) {
                final MainActivity activity = (MainActivity)callback.fragment.getHostActivity();
                if (null != activity) {
                    activity.showToast("发布成功");
                    callback.fragment.refreshUi();
                    activity.runOnUiThread(new PublishSuccessRunnable(this, activity, id));
                }
                // This return runs even when the fragment is detached, so a successful post never
                // falls through to the failure toast.
                return;
            }
        }

        // 弹出提示信息
        final MainActivity activity = (MainActivity)callback.fragment.getHostActivity();
        if (activity != null) {
            activity.showToast("发布失败");
            callback.fragment.refreshUi();
        }
    }

    @Override
    public final void onFailure(Throwable e, String content) {
        super.onFailure(e, content);

        // 弹出提示信息
        final MainActivity activity = (MainActivity)callback.fragment.getHostActivity();
        if (activity != null) {
            activity.showToast("发布失败");
            callback.fragment.refreshUi();
        }
    }
}
