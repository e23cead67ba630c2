/*
 * List adapter for TrendsFragment that holds Article beans. addItems appends to the list, and
 * getItems exposes the live list so callers can clear it. Rows are CellTimeWork cells, inflated
 * from cell_timeline_work unless the recycled view already is one. Each row then gets the
 * fragment's imageFetcher, favor mode on, and its own position and article.
 */
package fm.yuyin.android.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import fm.yuyin.android.MyApplication;
import fm.yuyin.android.R;
import fm.yuyin.android.data.bean.Article;
import fm.yuyin.android.ui.cells.CellTimeWork;

import java.util.ArrayList;
import java.util.List;

final class TrendsArticleAdapter extends BaseAdapter
{

    TrendsArticleAdapter(TrendsFragment fragment)
    {
        super();
        items = new ArrayList<Article>();
        this.fragment = fragment;
    }

    public final Article getArticle(int i)
    {
        // The cast is unchecked; a non-Article element, for example from a raw list passed to
        // addItems, throws ClassCastException here.
        return (Article)items.get(i);
    }

    public final List getItems()
    {
        return items;
    }

    public final void addItems(List list)
    {
        items.addAll(list);
    }

    @Override
    public final int getCount()
    {
        return items.size();
    }

    @Override
    public final Object getItem(int i)
    {
        return getArticle(i);
    }

    @Override
    public final long getItemId(int i)
    {
        return 0L;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewgroup)
    {
        View v;
        if(!(view instanceof CellTimeWork))
        {
            try
            {
                v = fragment.getHostActivity().getLayoutInflater().inflate(R.layout.cell_timeline_work, null);
            }
            catch (Exception exception1)
            {
                return new View(MyApplication.context);
            }
        } else
        {
            v = view;
        }
        CellTimeWork cellTimeWork = (CellTimeWork)v;
        cellTimeWork.setImageLoader(fragment.imageFetcher);
        cellTimeWork.setFavorMode(true);
        cellTimeWork.bind(position, getArticle(position));
        return v;
    }

    List items;
    final TrendsFragment fragment;
}
