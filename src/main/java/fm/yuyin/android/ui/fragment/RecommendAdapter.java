/*
 * Adapter that groups the recommend articles into rows of one or two, each row an Article array
 * bound by a CellRecommend cell. fillRows groups a flat list. addArticles appends a later page,
 * filling a half-empty last row first. getView sizes new cells to half the screen width.
 */
package fm.yuyin.android.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import fm.yuyin.android.MyApplication;
import fm.yuyin.android.R;
import fm.yuyin.android.data.bean.Article;
import fm.yuyin.android.ui.cells.CellRecommend;

import java.util.ArrayList;
import java.util.List;

final class RecommendAdapter extends BaseAdapter {
    final RecommendFragment fragment;
    List rows = new ArrayList();

    public RecommendAdapter(RecommendFragment fragment, List list) {
        this.fragment = fragment;
        fillRows(list);
    }

    private Article[] getRow(int position) {
        return (Article[])this.rows.get(position);
    }

    // Every fifth item gets a row of its own, the others are paired two per row.
    private void fillRows(List list) {
        // Indices visited run 0, 2, 4, 5, 7, 9, and so on, so 6 articles give rows [0,1], [2,3],
        // [4], [5,null]. The pattern counts from the start of the list passed in, not from the
        // adapter's total.
        int size = list.size();
        int i = 0;
        while(i < size) {
            if((i + 1) % 5 == 0) {
                Article[] articles = new Article[]{(Article)list.get(i)};
                this.rows.add(articles);
                ++i;
            } else {
                Article[] articles1 = new Article[2];
                articles1[0] = (Article)list.get(i);
                // When a pair starts on the last element, its second slot stays null until
                // addArticles fills it.
                if(i + 1 != size) {
                    articles1[1] = (Article)list.get(i + 1);
                }
                i += 2;
                this.rows.add(articles1);
            }
        }

    }

    public List getRows() {
        return this.rows;
    }

    /**
     * If the last row is a pair with a null second slot, list.get(0) is read unconditionally, so
     * list must then be non-empty. For example, last row [a,null] plus [b,c,d] gives [a,b] and
     * then fillRows([c,d]) adds [c,d].
     */
    public void addArticles(List list) {
        if(this.rows != null && this.rows.size() > 0) {
            Article[] articles = (Article[])this.rows.get(this.rows.size() - 1);
            if(articles.length == 2 && articles[1] == null) {
                articles[1] = (Article)list.get(0);
                this.fillRows(list.subList(1, list.size()));
            } else {
                this.fillRows(list);
            }
        } else {
            // A null or empty row list is replaced by a new one and filled from scratch.
            this.rows = new ArrayList();
            this.fillRows(list);
        }

    }

    @Override
    public int getCount() {
        return this.rows.size();
    }

    @Override
    public Object getItem(int position) {
        return this.getRow(position);
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Article[] articles = this.getRow(position);
        if(!(convertView instanceof CellRecommend)) {
            try {
                convertView = this.fragment.getHostActivity().getLayoutInflater().inflate(R.layout.cell_recommend, (ViewGroup)null);
            } catch (Exception e) {
                convertView = new View(MyApplication.context);
                return convertView;
            }

            // Only a newly inflated cell gets its height set, to half the screen width in pixels,
            // e.g. 540 px on a 1080 px screen; recycled cells keep the height they already have.
            int height = this.fragment.getResources().getDisplayMetrics().widthPixels / 2;
            convertView.setLayoutParams(new AbsListView.LayoutParams(-1, height));
        }

        CellRecommend cell = (CellRecommend)convertView;
        cell.setImageLoader(this.fragment.imageFetcher);
        cell.bind(position, articles);
        return convertView;
    }
}
