/*
 * Pull-to-refresh listener for the article's comment list: pulling down does nothing, and pulling
 * up advances the fragment's page counter and loads that page of comments.
 */
package fm.yuyin.android.ui.fragment;

import fm.yuyin.android.ui.widget.pulltoRefresh.PullToRefreshBase;
import fm.yuyin.android.ui.widget.pulltoRefresh.PullToRefreshListener;

final class ArticleRefreshListener implements PullToRefreshListener {
    final ArticleContentFragment fragment;

    ArticleRefreshListener(ArticleContentFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase refreshView) {
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Pre-increment stores the new page in the fragment before the load, e.g. pageNo 1 becomes
        // 2 and page 2 is requested.
        fragment.loadComments(++fragment.pageNo);
    }
}
