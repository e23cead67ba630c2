/*
 * Adapter for RelatedTagFragment over a caller-supplied list. Each row is a cell_related_tag view
 * bound through CellBindable with its position and item. addItems appends to the very list the
 * constructor received, and getItems returns it, so the caller and the adapter share one list. The
 * caller must call notifyDataSetChanged itself after appending.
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

final class RelatedTagAdapter extends BaseAdapter {
    RelatedTagFragment fragment;
    List items;

    public RelatedTagAdapter(RelatedTagFragment fragment, List items) {
        this.fragment = fragment;
        this.items = items;
    }

    public final List getItems() {
        return this.items;
    }

    public final void addItems(List extra) {
        this.items.addAll(extra);
    }

    @Override
    public final int getCount() {
        // There is no null check, so the list given to the constructor must not be null.
        return this.items.size();
    }

    @Override
    public final long getItemId(int idx) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0L;
    }

    @Override
    public final Object getItem(int idx) {
        return this.items.get(idx);
    }

    @Override
    public final View getView(int idx, View cell, ViewGroup group) {
        // A recycled view is reused only when it is CellBindable. Anything else, including null,
        // gets a fresh inflation.
        if (!(cell instanceof CellBindable)) {
            try {
                LayoutInflater inflater = fragment.getHostActivity().getLayoutInflater();
                cell = inflater.inflate(R.layout.cell_related_tag, null);
            } catch (Exception e) {
                // If inflation fails, for example when the fragment has no host activity, a blank
                // View on the application context is returned in place of the cell.
                return new View(MyApplication.instance);
            }
        }

        // The cast is unchecked. An inflated view that is not CellBindable throws
        // ClassCastException here.
        CellBindable cellBindable = (CellBindable) cell;
        Object value = this.getItem(idx);
        cellBindable.bind(idx, value);
        return cell;
    }
}
