package fm.yuyin.android.music;

import fm.yuyin.android.data.ApiClient;
import fm.yuyin.android.data.bean.Article;

import com.a.a.a.i;

import org.json.JSONObject;

/**
 * Hands a parsed article from a response to the player fragment.
 */
final class ArticleResponseHandler extends i {
    final TrackService service;

    ArticleResponseHandler(TrackService service) {
        this.service = service;
    }

    @Override
    public final void a(int statusCode, JSONObject response) {
        super.a(statusCode, response);
        Article article = ApiClient.parseArticle(response, true);
        this.service.playerFragment.showArticle(article);
    }

    @Override
    public final void a(Throwable error, JSONObject response) {
        // Failures only reach the base class; the fragment keeps its article.
        super.a(error, response);
    }
}
