/*
 * Response handler that posts event 6, with a null payload, to the EventBus singleton when the
 * JSON reply carries err "0" and the fragment still has a host activity; a null reply, another err
 * value or a request failure leaves the bus untouched.
 */
package fm.yuyin.android.ui.fragment;

import com.loopj.android.http.JsonHttpResponseHandler;

import fm.yuyin.android.MainActivity;
import fm.yuyin.android.data.EventBus;

import org.json.JSONObject;

final class ArticleStatusHandler extends JsonHttpResponseHandler {

    final ArticleContentFragment fragment;

    ArticleStatusHandler(ArticleContentFragment articleContentFragment){
        this.fragment = articleContentFragment;
    }

    @Override
    public final void onSuccess(int statusCode, JSONObject response) {
        super.onSuccess(statusCode, response);
        // A reply with no err key fails this check too, because optString returns an empty string
        // rather than null.
        if (response == null || !"0".equals(response.optString("err"))) {
            this.fragment.getHostActivity();
        } else {
            MainActivity hostActivity = (MainActivity) this.fragment.getHostActivity();
            // No event is posted once the fragment has no host activity.
            if (hostActivity == null) {
                return;
            }
            EventBus.getInstance().post(
                    6,
                    null);
        }
    }

    @Override
    public final void onFailure(Throwable error, String responseString) {
        super.onFailure(error, responseString);
        this.fragment.getHostActivity();
    }

}
