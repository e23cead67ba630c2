/*
 * Handles the result of a subscribe request for the work list. On err == 0 it shows a success
 * toast, sets hasSubscribe and changes the button to its unsubscribe label; other responses and
 * request failures show a failure toast. Each branch requires a non-null host activity, so without
 * one even a successful response leaves hasSubscribe and the button unchanged.
 */
package fm.yuyin.android.ui.fragment;

import com.loopj.android.http.JsonHttpResponseHandler;

import fm.yuyin.android.MainActivity;

import org.json.JSONObject;

final class WorkBigListSubscribeCallback extends JsonHttpResponseHandler {
	
    WorkBigListSubscribeCallback(WorkBigListFragment workListFragment)
    {
        this.workListFragment = workListFragment;
    }

    @Override
    public final void onSuccess(int statusCode, JSONObject json)
    {
        super.onSuccess(statusCode, json);
        MainActivity activity = (MainActivity)workListFragment.getHostActivity();
        // optInt reads a missing err as 0, so such a response counts as success.
        if (json != null && json.optInt("err") == 0 && activity != null)
        {
            activity.showToast("订阅成功");
            workListFragment.hasSubscribe = true;
            workListFragment.subscribeButton.setText("取消订阅");
        } else if (activity != null)
        {
            activity.showToast("订阅失败");
        }
    }

    @Override
    public final void onFailure(Throwable throwable, String s)
    {
        super.onFailure(throwable, s);
        MainActivity activity = (MainActivity)workListFragment.getHostActivity();
        if (activity != null)
        {
            activity.showToast("订阅失败");
        }
    }

    final WorkBigListFragment workListFragment;
}
