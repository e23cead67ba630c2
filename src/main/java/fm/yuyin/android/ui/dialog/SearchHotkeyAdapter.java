/*
 * Supplies SearchDialog's list rows from SearchEntry objects. The layout is chosen by each entry's
 * type, and hot-key cells are bound to the entry's value with the dialog as their click listener.
 * setItems only swaps the list reference, so callers follow it with notifyDataSetChanged.
 */
package fm.yuyin.android.ui.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import fm.yuyin.android.R;
import fm.yuyin.android.ui.cells.CellSearchHotkey;

import java.util.List;

final class SearchHotkeyAdapter extends BaseAdapter {

    final SearchDialog dialog;
    List items;

    public SearchHotkeyAdapter(SearchDialog searchdialog, List list) {
        dialog = searchdialog;
        items = list;
    }

    public final SearchEntry getEntry(int i) {
        return (SearchEntry)items.get(i);
    }

    public final void setItems(List list) {
        items = list;
    }

    @Override
    public final int getCount() {
        // A null list counts as empty rather than failing.
        return items != null ? items.size() : 0;
    }

    @Override
    public final Object getItem(int i) {
        return getEntry(i);
    }

    @Override
    public final long getItemId(int i) {
        return 0L;
    }

    @Override
    public final int getItemViewType(int i) {
        // The type codes 1 and 2 double as view types, so ListView recycles hot-key and prompt
        // rows separately.
        return getEntry(i).type;
    }

    @Override
    public final int getViewTypeCount() {
        // Three keeps type values 0 through 2 valid, since ListView requires every view type to be
        // below this count.
        return 3;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        if(view == null) {
            int j = 0;
            switch(getItemViewType(i)) {
                default:
                    break;

                case 1:
                    j = R.layout.cell_search_hotkey;
                    break;

                case 2:
                    j = R.layout.cell_search_prompt;
                    break;
            }
            view = LayoutInflater.from(dialog.getContext()).inflate(j, null);
        }
        // Only CellSearchHotkey views are bound; any other view is returned as inflated or
        // recycled.
        if(view instanceof CellSearchHotkey) {
            CellSearchHotkey cellSearchHotkey = (CellSearchHotkey)view;
            cellSearchHotkey.setListener(dialog);
            cellSearchHotkey.bind(i, getEntry(i).value);
        }
        return view;
    }
}
