/*
 * List adapter for SearchResultFragment over SearchResultItem rows. Each item's index picks a cell
 * layout, and its value is bound to the cell. getItemViewType returns that index directly, so the
 * list keeps a separate recycle pool per layout and getView inflates only when no matching view is
 * offered. Bound cells also receive the fragment's imageFetcher.
 */
package fm.yuyin.android.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import fm.yuyin.android.MyApplication;
import fm.yuyin.android.R;
import fm.yuyin.android.ui.cells.CellBindable;

import java.util.List;

final class SearchResultAdapter extends BaseAdapter {
    SearchResultFragment fragment;
    List items;

    public SearchResultAdapter(SearchResultFragment fragment, List results) {
        this.fragment = fragment;
        this.items = results;
    }

    private SearchResultItem getResultItem(int idx) {
        return (SearchResultItem) this.items.get(idx);
    }

    @Override
    public final int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public final long getItemId(int idx) {
        return 0L;
    }

    @Override
    public final Object getItem(int idx) {
        return this.getResultItem(idx);
    }

    @Override
    public final int getViewTypeCount() {
        // The list expects each view type to lie in 0..5, so item indexes must stay inside that
        // range.
        return 6;
    }

    @Override
    public final int getItemViewType(int idx) {
        SearchResultItem item = this.getResultItem(idx);
        return item.index;
    }

    @Override
    public final View getView(int idx, View cell, ViewGroup group) {
        if (cell == null) {
            int idType = this.getItemViewType(idx);
            int layout = 0;
            // Indexes 1 to 5 pick a layout; for example, index 3 gets cell_search_result_user.
            // Index 0 or any other value leaves layout at 0. Inflating resource 0 throws, and the
            // catch below then returns a blank View.
            switch (idType) {
                case 1:
                    layout = R.layout.cell_genre;
                    break;
                case 2:
                    layout = R.layout.cell_more;
                    break;
                case 3:
                    layout = R.layout.cell_search_result_user;
                    break;
                case 4:
                    layout = R.layout.cell_work;
                    break;
                case 5:
                    layout = R.layout.cell_search_tags;
                    break;
            }
            try {
                LayoutInflater inflater = fragment.getHostActivity().getLayoutInflater();
                cell = inflater.inflate(layout, null);
            } catch (Exception e) {
                return new View(MyApplication.instance);
            }

        }
        // Only CellBindable views get the loader and the item's value. The SearchResultItem
        // wrapper itself is never passed to the cell.
        if (cell instanceof CellBindable) {
            CellBindable cellBindable = (CellBindable) cell;
            cellBindable.setImageLoader(fragment.imageFetcher);
            cellBindable.bind(idx, this.getResultItem(idx).value);
        }
        return cell;
    }
}
