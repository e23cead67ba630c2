/*
 * Response handler for the update check on the settings page. Both outcomes first call
 * refreshBindStatus on the fragment. An update flag of 1 shows a dialog through ShowDialogRunnable
 * on the UI thread. Any other value, and any failure, shows 暂无更新 (no update yet).
 */
package fm.yuyin.android.ui.fragment;

import com.loopj.android.http.JsonHttpResponseHandler;

import fm.yuyin.android.MainActivity;

import org.json.JSONObject;

final class UpdateCheckCallback extends JsonHttpResponseHandler {
    SettingFragment fragment;
    private final MainActivity activity;

    UpdateCheckCallback(SettingFragment fragment, MainActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int statusCode, JSONObject result) {
        super.onSuccess(statusCode, result);
        this.fragment.refreshBindStatus();
        String logMessage = ">>" + result.toString();
        // optInt gives 0 when update is missing, which counts as no update.
        if (result.optInt("update") == 1) {
            if (this.activity != null) {
                this.activity.runOnUiThread(new ShowDialogRunnable(this, this.activity, result));
            }
        } else if (this.activity != null) {
            this.activity.showToast("暂无更新");
        }
    }

    @Override
    public final void onFailure(Throwable error, String info) {
        super.onFailure(error, info);
        this.fragment.refreshBindStatus();
        if (this.activity != null) {
            this.activity.showToast("暂无更新");
        }
    }
}
