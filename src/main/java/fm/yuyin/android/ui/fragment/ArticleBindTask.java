/*
 * Runnable built by ArticleContentCallback around one loaded Article, reaching the fragment
 * through that callback's fragment field.
 */
package fm.yuyin.android.ui.fragment;

import fm.yuyin.android.data.bean.Article;

/**
 * Shows the loaded article, then loads its comments from the fragment's pageNo.
 */
final class ArticleBindTask implements Runnable {
    ArticleContentCallback host;
    private final Article article;

    ArticleBindTask(ArticleContentCallback host, Article article) {
        this.host = host;
        this.article = article;
    }

    @Override
    public final void run() {
        this.host.fragment.showArticle(this.article);
        String log = ">" + this.article.getJson().optString("songid");
        // Runs after showArticle. The page is read from the fragment when the task runs, not
        // captured when the task is built.
        this.host.fragment.loadComments(this.host.fragment.pageNo);
    }
}
