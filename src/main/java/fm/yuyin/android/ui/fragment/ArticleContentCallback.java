/*
 * Parses the article in a response and shows it only if it still belongs to this screen. The
 * fragment must still have its view and host activity, and the parsed article's id must equal the
 * requested one. When all hold, a bind task is posted onto the fragment's view to run 450 ms
 * later.
 */
package fm.yuyin.android.ui.fragment;

import com.loopj.android.http.JsonHttpResponseHandler;

import fm.yuyin.android.data.ApiClient;
import fm.yuyin.android.data.bean.Article;

import org.json.JSONObject;

final class ArticleContentCallback extends JsonHttpResponseHandler {
    /**
     * The id this request was made for; a response carrying an article with any other id is
     * dropped.
     */
    private final String articleId;
    final ArticleContentFragment fragment;

    ArticleContentCallback(ArticleContentFragment fragment, String str) {
        this.fragment = fragment;
        this.articleId = str;
    }

    @Override // JsonHttpResponseHandler
    public final void onSuccess(int statusCode, JSONObject response) {
        super.onSuccess(statusCode, response);
        final Article article = ApiClient.parseArticle(response, true);
        if (this.fragment.getView() != null && article != null && this.articleId.equals(article.getArticleId()) && this.fragment.getHostActivity() != null) {
            this.fragment.getView().postDelayed(new ArticleBindTask(this, article), 450L);
        }
    }
}
