/*
 * List adapter for WorkListFragment that inflates cell_work rows through the host activity, or
 * reuses recycled ones, and binds each Article through CellBindable with the fragment's image
 * fetcher.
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

final class WorkListAdapter extends BaseAdapter {

    final WorkListFragment fragment;

    List             articles;

    public WorkListAdapter(WorkListFragment workListFragment, List articles){
        this.fragment = workListFragment;
        this.articles = articles;
    }

    private Article getArticle(int position) {
        return (Article) this.articles.get(position);
    }

    /**
     * Appends to the current list, so articles must be non-null here; WorkListUpdater first
     * creates the adapter with a non-empty list.
     */
    public final void addArticles(List articles) {
        this.articles.addAll(articles);
    }

    public final int getCount() {
        return this.articles == null ? 0 : this.articles.size();
    }

    public final Object getItem(int i) {
        return getArticle(i);
    }

    public final long getItemId(int i) {
        // Every row uses id 0, so ids do not identify items.
        return 0;
    }

    @SuppressWarnings("unchecked")
    public final View getView(int i, View view, ViewGroup viewgroup) {
        View v = view;
        if (v == null) {
            try {
                // Any exception while inflating returns an unbound blank View instead of a cell.
                v = fragment.getHostActivity().getLayoutInflater().inflate(R.layout.cell_work, null);
            } catch (Exception e) {
                return new View(MyApplication.context);
            }
        }
        // Views that are not CellBindable are returned as they are, without data.
        if (v instanceof CellBindable) {
            ((CellBindable) v).setImageLoader(fragment.imageFetcher);
            ((CellBindable) v).bind(i, getArticle(i));
        }

        return v;
    }

}
