/*
 * Handles the response to a recording upload for SearchTrackFragment. A response carrying a url
 * posts event 12 with that url on EventBus, refreshes the record time and leaves the page through
 * UploadSuccessTask. A blank url or a failed request shows 上传失败 (upload failed) instead.
 */
package fm.yuyin.android.ui.fragment;

import com.loopj.android.http.JsonHttpResponseHandler;

import fm.yuyin.android.MainActivity;
import fm.yuyin.android.data.EventBus;
import fm.yuyin.android.util.TextHelper;

import org.json.JSONObject;

final class SearchTrackUploadCallback extends JsonHttpResponseHandler {
    SearchTrackFragment fragment;

    SearchTrackUploadCallback(SearchTrackFragment fragment) {
        this.fragment = fragment;
    }

    public final void onSuccess(int statusCode, JSONObject result) {
        super.onSuccess(statusCode, result);
        String uploadUrl = null;
        if (result != null) {
            uploadUrl = result.optString("url");
            String logMessage = ">>" + uploadUrl;
        }
        if (TextHelper.isBlank(uploadUrl)) {
            MainActivity activity = (MainActivity) fragment.getHostActivity();
            if (activity != null) {
                activity.showToast("上传失败");
                // On every outcome, updateRecordTime runs only while the fragment has an activity.
                fragment.updateRecordTime();
            }
        } else {
            // The event is posted before the activity check, so it goes out even when the fragment
            // has been detached.
            EventBus.getInstance().post(12, uploadUrl);
            MainActivity activity2 = (MainActivity) fragment.getHostActivity();
            if (activity2 != null) {
                fragment.updateRecordTime();
                activity2.runOnUiThread(new UploadSuccessTask(this));
            }
        }
    }

    @Override
    public final void onFailure(Throwable error, String info) {
        super.onFailure(error, info);
        MainActivity activity = (MainActivity) fragment.getHostActivity();
        if (activity != null) {
            activity.showToast("上传失败");
            fragment.updateRecordTime();
        }
    }
}
