package fm.yuyin.android.ui.fragment;

import org.json.JSONObject;

/**
 * Clears the pending reply target whether the request succeeds or fails.
 */
final class ArticleClearHandler extends com.a.a.a.i {
    final ArticleContentFragment fragment;

    ArticleClearHandler(ArticleContentFragment articleContentFragment){
        this.fragment = articleContentFragment;
    }

    @Override
    public final void a(int statusCode, JSONObject response) {
        super.a(statusCode, response);
        // The empty string, not null, marks that there is no reply target.
        fragment.replyToId = "";
    }

    @Override
    public final void a(Throwable error, String msg) {
        super.a(error, msg);
        fragment.replyToId = "";
    }

}
