/*
 * Parses a successful JSON response into an Article and passes it to the service's player fragment
 * for display. A failure is only passed on to the base handler.
 */
package fm.yuyin.android.music;

import fm.yuyin.android.data.ApiClient;
import fm.yuyin.android.data.bean.Article;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONObject;

final class ArticleResponseHandler extends JsonHttpResponseHandler {
    /**
     * Service whose player fragment receives the parsed article.
     */
    final TrackService service;

    ArticleResponseHandler(TrackService service) {
        this.service = service;
    }

    @Override
    public final void onSuccess(int statusCode, JSONObject response) {
        super.onSuccess(statusCode, response);
        Article article = ApiClient.parseArticle(response, true);
        this.service.playerFragment.showArticle(article);
    }

    @Override
    public final void onFailure(Throwable error, JSONObject response) {
        super.onFailure(error, response);
    }
}
