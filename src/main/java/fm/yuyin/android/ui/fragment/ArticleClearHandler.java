/*
 * Resets the owning fragment's replyToId to an empty string when a JSON request finishes, on
 * success and on failure alike, after letting the base handler run first.
 */
package fm.yuyin.android.ui.fragment;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONObject;

final class ArticleClearHandler extends JsonHttpResponseHandler {
    final ArticleContentFragment fragment;

    ArticleClearHandler(ArticleContentFragment articleContentFragment){
        this.fragment = articleContentFragment;
    }

    @Override
    public final void onSuccess(int statusCode, JSONObject response) {
        super.onSuccess(statusCode, response);
        // Cleared on both paths, so a failed request does not leave the old reply target in place.
        fragment.replyToId = "";
    }

    @Override
    public final void onFailure(Throwable error, String msg) {
        super.onFailure(error, msg);
        fragment.replyToId = "";
    }

}
