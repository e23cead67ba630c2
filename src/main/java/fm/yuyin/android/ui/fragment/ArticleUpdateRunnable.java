/*
 * Runnable that shows one article from its JSON and then loads that article's comments, all on
 * whatever thread runs it.
 */
package fm.yuyin.android.ui.fragment;

import fm.yuyin.android.data.ApiClient;

import org.json.JSONObject;

final class ArticleUpdateRunnable implements Runnable {
    private final JSONObject json;
    final ArticleContentFragment fragment;

    ArticleUpdateRunnable(ArticleContentFragment f, JSONObject j) {
        fragment = f;
        json = j;
    }

    @Override
    public final void run() {
        // The article is parsed and shown first, and only then are comments requested for the
        // fragment's current pageNo.
        fragment.showArticle(ApiClient.parseArticle(json));
        fragment.loadComments(fragment.pageNo);
    }
}
