/*
 * JSON response handler that posts event 6 with no payload on the shared EventBus only when the
 * server answers with an err field of "0" and the fragment still returns a host activity; a null
 * response, any other err value or a failed request posts nothing.
 */
package fm.yuyin.android.ui.fragment;

import com.loopj.android.http.JsonHttpResponseHandler;

import fm.yuyin.android.MainActivity;
import fm.yuyin.android.data.EventBus;

import org.json.JSONObject;

final class ArticleStatusCheckHandler extends JsonHttpResponseHandler {

    final ArticleContentFragment fragment;

    ArticleStatusCheckHandler(ArticleContentFragment articleContentFragment){
        this.fragment = articleContentFragment;
    }

    @Override
    public final void onSuccess(int statusCode, JSONObject response) {
        super.onSuccess(statusCode, response);
        // optString gives an empty string for a missing err key, so a response without it counts
        // as unsuccessful.
        if (response == null || !"0".equals(response.optString("err"))) {
            this.fragment.getHostActivity();
        } else {
            MainActivity hostActivity = (MainActivity) this.fragment.getHostActivity();
            // Returns without posting when getHostActivity yields null.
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
