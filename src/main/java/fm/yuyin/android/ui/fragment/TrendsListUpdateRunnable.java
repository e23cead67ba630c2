/*
 * Applies one page of articles on the UI thread. Page 1 clears the adapter's live list first, so a
 * refresh replaces the content. Any other page appends. In both cases the refresh state ends and
 * the list is notified.
 */
package fm.yuyin.android.ui.fragment;

import java.util.List;

final class TrendsListUpdateRunnable implements Runnable
{

    TrendsListUpdateRunnable(TrendsFragment fragment, int pageIndex, List articles) {
        this.fragment = fragment;
        this.pageIndex = pageIndex;
        this.articles = articles;
    }

    @Override
    public final void run() {
        if(pageIndex == 1 && fragment.articleAdapter != null) {
            fragment.articleAdapter.getItems().clear();
        }
        fragment.pullRefreshList.onRefreshComplete();
        fragment.articleAdapter.addItems(articles);
        fragment.articleAdapter.notifyDataSetChanged();
    }

    final TrendsFragment fragment;
    private final int pageIndex;
    private final List articles;
}
