/*
 * Applies one loaded page of articles to RecommendFragment. Page 1 first clears existing rows. The
 * refresh animation then ends, and the articles either seed a new adapter or are appended to the
 * existing one.
 */
package fm.yuyin.android.ui.fragment;

import java.util.List;

final class RecommendDataRunnable implements Runnable {
    final RecommendFragment fragment;
    private final List articles;
    private final int page;

    RecommendDataRunnable(RecommendFragment fragment, int page, List articles) {
        this.fragment = fragment;
        this.page = page;
        this.articles = articles;
    }

    @Override
    public void run() {
        if (this.page == 1 && this.fragment.adapter != null) {
            this.fragment.adapter.getRows().clear();
        }
        this.fragment.refreshListView.onRefreshComplete();
        if (this.fragment.adapter == null) {
            // The constructor groups the list and setAdapter displays it, so no notify call is
            // needed on this path.
            this.fragment.adapter = new RecommendAdapter(this.fragment, this.articles);
            this.fragment.listView.setAdapter(this.fragment.adapter);
            return;
        }
        this.fragment.adapter.addArticles(this.articles);
        this.fragment.adapter.notifyDataSetChanged();
    }
}
