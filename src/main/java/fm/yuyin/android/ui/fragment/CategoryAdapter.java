/*
 * List adapter for the category screen. It holds ListItem entries whose index selects one of three
 * cell layouts, inflates those cells through the host activity, and binds each entry's value into
 * any cell that implements CellBindable. The owning fragment supplies both the activity and the
 * image loader, and replaces the list through setItems.
 */
package fm.yuyin.android.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import fm.yuyin.android.MyApplication;
import fm.yuyin.android.R;
import fm.yuyin.android.ui.cells.CellBindable;

import java.util.List;

final class CategoryAdapter extends BaseAdapter {
    /**
     * Untyped list in which every element must be a ListItem, because itemAt casts without
     * checking.
     */
    List items;
    final CategroyFragment fragment;

    public CategoryAdapter(CategroyFragment fragment, List list) {
        this.fragment = fragment;
        this.items = list;
    }

    private ListItem itemAt(int idx) {
        return (ListItem)items.get(idx);
    }

    public final void setItems(List items) {
        this.items = items;
    }

    @Override
    public final int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(int idx) {
        return itemAt(idx);
    }

    @Override
    public final long getItemId(int idx) {
        return 0;
    }

    @Override
    public final int getItemViewType(int idx) {
        ListItem item = itemAt(idx);
        // The item's index is its view type; getViewTypeCount returns 4, so indices 0 to 3 fit the
        // list view's recycling.
        return item.index;
    }

    @Override
    public final View getView(int idx, View convertView, ViewGroup parent) {
        View view = convertView;
        if (convertView == null) {
            int cellId = 0;
            switch (getItemViewType(idx)) {
            case 1:
                cellId = R.layout.cell_fixed_categroy;
                break;

            case 2:
                cellId = R.layout.cell_genre;
                break;

            case 3:
                cellId = R.layout.cell_tag;
                break;
            }

            try {
                view = fragment.getHostActivity().getLayoutInflater().inflate(cellId, null);
            }
            catch (Exception e) {
                 // Inflation fails once the fragment has no host activity, and a blank view keeps
                 // the list drawing.
                 return new View(MyApplication.context);
            }
        }

        if (view instanceof CellBindable) {
            ((CellBindable)view).setImageLoader(fragment.imageFetcher);
            ((CellBindable)view).bind(idx, itemAt(idx).value);
        }
        return view;
    }

    @Override
    public final int getViewTypeCount() {
        return 4;
    }
}
