/*
 * Lists Article beans for the rank fragment. getView reuses any non-null convertView, inflates
 * cell_rank_work otherwise, and binds only views that implement CellBindable. AddArticlesRunnable
 * appends each page through addItems.
 */
package fm.yuyin.android.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import fm.yuyin.android.MyApplication;
import fm.yuyin.android.R;
import fm.yuyin.android.data.bean.Article;
import fm.yuyin.android.ui.cells.CellBindable;

import java.util.ArrayList;
import java.util.List;

final class RankArticleAdapter extends BaseAdapter {

    final RankArticleFragment fragment;
    List items = new ArrayList();

    public RankArticleAdapter(RankArticleFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The cast requires every element to be an Article.
     */
    private Article getArticle(int position) {
        return (Article)items.get(position);
    }

    /**
     * addItems only appends; nothing in this adapter removes items.
     */
    public final void addItems(List items) {
        this.items.addAll(items);
    }

    @Override
    public final int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        return getArticle(position);
    }

    @Override
    public final long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // Any non-null convertView is reused whatever its type; the CellBindable check below keeps
        // a non-cell view, such as the blank fallback, from being bound.
        if (convertView == null) {
            try {
                view = fragment.getHostActivity().getLayoutInflater().inflate(R.layout.cell_rank_work, null);
            } catch (Exception e) {
                // Without a host activity the inflation throws, and an unbound blank View is
                // returned.
                return new View(MyApplication.context);
            }
        } else {
            view = convertView;
        }

        if (view instanceof CellBindable) {
            ((CellBindable)view).setImageLoader(fragment.imageFetcher);
            ((CellBindable)view).bind(position, getArticle(position));
        }

        return view;
    }
}
