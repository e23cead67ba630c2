/*
 * Appends one page of parsed articles to the rank list. It stops the pull-to-refresh spinner, adds
 * the items to the adapter, then asks the adapter to redraw.
 */
package fm.yuyin.android.ui.fragment;

import java.util.List;

final class AddArticlesRunnable implements Runnable {
    final RankArticleCallback callback;
    private final List articles;

    AddArticlesRunnable(RankArticleCallback callback, List articles) {
        this.callback = callback;
        this.articles = articles;
    }

    @Override
    public final void run() {
        callback.fragment.refreshListView.onRefreshComplete();
        callback.fragment.adapter.addItems(articles);
        // addItems only changes the backing list, so the list view shows the new rows only after
        // this notification.
        callback.fragment.adapter.notifyDataSetChanged();
    }
}
