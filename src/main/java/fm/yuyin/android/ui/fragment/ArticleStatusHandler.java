package fm.yuyin.android.ui.fragment;

import fm.yuyin.android.MainActivity;
import fm.yuyin.android.data.EventBus;

import org.json.JSONObject;

/**
 * Posts event 6 only when the response has err equal to "0" and the host activity is still
 * attached.
 */
final class ArticleStatusHandler extends com.a.a.a.i {

    final ArticleContentFragment fragment;

    ArticleStatusHandler(ArticleContentFragment articleContentFragment){
        this.fragment = articleContentFragment;
    }

    @Override
    public final void a(int statusCode, JSONObject response) {
        super.a(statusCode, response);
        // A missing response or a non-zero err posts nothing.
        if (response == null || !"0".equals(response.optString("err"))) {
            this.fragment.getHostActivity();
        } else {
            MainActivity hostActivity = (MainActivity) this.fragment.getHostActivity();
            if (hostActivity == null) {
                return;
            }
            // Event 6 carries no payload.
            EventBus.getInstance().post(
                    6,
                    null);
        }
    }

    @Override
    public final void a(Throwable error, String responseString) {
        super.a(error, responseString);
        this.fragment.getHostActivity();
    }

}
