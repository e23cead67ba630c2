/*
 * Handles the reply to deleting an article shown in ArticleContentFragment. On success it shows a
 * toast and drops the current user's "list_7_<uid>" and "list_3_<uid>" caches. It then flags
 * UserHomeFragment for reload, posts event 13 and queues DelayedActivityRunnable on the UI thread.
 * Any other reply, or a transport failure, only shows a failure toast.
 */
package fm.yuyin.android.ui.fragment;

import android.view.View;

import com.loopj.android.http.JsonHttpResponseHandler;

import fm.yuyin.android.MainActivity;
import fm.yuyin.android.data.DataStore;
import fm.yuyin.android.data.EventBus;
import fm.yuyin.android.data.UserManager;

import org.json.JSONObject;

final class DeleteArticleCallback extends JsonHttpResponseHandler
{
    DeleteArticleCallback(ArticleContentFragment residfragment, View view) {
        parent = residfragment;
        this.view = view;
    }

    @Override
    public final void onSuccess(int statusCode, JSONObject jsonObject) {
        super.onSuccess(statusCode, jsonObject);
        // optInt returns 0 for a missing "err", so a non-null reply without that key also counts
        // as success.
        if(jsonObject != null && jsonObject.optInt("err") == 0) {
            MainActivity activity = (MainActivity)parent.getHostActivity();
            if(activity != null) {
                activity.showToast("\u5220\u9664\u6210\u529F");
            }
            String uid = UserManager.getInstance().getCurrentUser().getId();
            // The cache removal, the reload flag and the event do not depend on the activity, so
            // they still happen after the screen has closed.
            DataStore.deleteCache((new StringBuilder("list_7_")).append(uid).toString());
            DataStore.deleteCache((new StringBuilder("list_3_")).append(uid).toString());
            UserHomeFragment.needReload = true;
            EventBus.getInstance().post(13, null);
            if(activity != null) {
                activity.runOnUiThread(new DelayedActivityRunnable(this, view, activity));
            }
        } else {
            MainActivity activity = (MainActivity)parent.getHostActivity();
            if(activity != null) {
                activity.showToast("\u5220\u9664\u5931\u8D25");
            }
        }
    }

    @Override
    public final void onFailure(Throwable throwable, String s) {
        super.onFailure(throwable, s);
        MainActivity activity = (MainActivity)parent.getHostActivity();
        if(activity != null) {
            activity.showToast("\u5220\u9664\u5931\u8D25");
        }
    }

    final ArticleContentFragment parent;
    private final View view;
}
