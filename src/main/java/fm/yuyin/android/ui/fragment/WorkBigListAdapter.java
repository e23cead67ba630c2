/*
 * List adapter for WorkBigListFragment that shows each Article in a cell_work_big row. Rows are
 * either recycled or inflated through the host activity, then bound through CellBindable using the
 * fragment's image fetcher. addArticles either takes the given list as its own or appends it to
 * the current one.
 */
package fm.yuyin.android.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import fm.yuyin.android.MyApplication;
import fm.yuyin.android.R;
import fm.yuyin.android.data.bean.Article;
import fm.yuyin.android.ui.cells.CellBindable;

import java.util.List;

final class WorkBigListAdapter extends BaseAdapter {

    final WorkBigListFragment fragment;

    /**
     * Backing list, held by reference rather than copied; getCount treats null as empty.
     */
    List             articles;

    public WorkBigListAdapter(WorkBigListFragment workBigListFragment, List articles){
        this.fragment = workBigListFragment;
        this.articles = articles;
    }

    private Article getArticle(int position) {
        return (Article) this.articles.get(position);
    }

    /**
     * @return the articles
     */
    public final List getArticles() {
        return articles;
    }

    /**
     * @param articles the articles to add; used as the list when there is none yet
     */
    public final void addArticles(List articles) {
        // With no list yet, the given list is taken as it is, so later appends also change the
        // caller's list.
        if (this.articles == null) {
            this.articles = articles;
        } else {
            this.articles.addAll(articles);
        }
    }

    public final int getCount() {
        return this.articles == null ? 0 : this.articles.size();
    }

    public final Object getItem(int i) {
        return getArticle(i);
    }

    public final long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell items apart.
        return 0;
    }

    @SuppressWarnings("unchecked")
    public final View getView(int i, View view, ViewGroup viewgroup) {
        View v = view;
        if (v == null) {
            // If inflating throws, for example when getHostActivity returns null, a blank View
            // from the application context is returned without being bound.
            try {
                v = fragment.getHostActivity().getLayoutInflater().inflate(R.layout.cell_work_big, null);
            } catch (Exception e) {
                return new View(MyApplication.context);
            }
        }
        // Only CellBindable rows are bound; a recycled row gets its image loader set again before
        // it is bound to position i.
        if (v instanceof CellBindable) {
            ((CellBindable) v).setImageLoader(fragment.imageFetcher);
            ((CellBindable) v).bind(i, getArticle(i));
        }

        return v;
    }

}
