/*
 * Adapter for the FavorFragment list. It holds a mutable item list that FavorListUpdater can clear
 * through getItems or extend through addItems. Each row is a CellTimeWork switched into favor
 * mode. A recycled view is reused only when it already is a CellTimeWork; otherwise one is
 * inflated, and an inflation failure returns a blank placeholder view instead of throwing.
 */
package fm.yuyin.android.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import fm.yuyin.android.MyApplication;
import fm.yuyin.android.R;
import fm.yuyin.android.ui.cells.CellTimeWork;

import java.util.ArrayList;
import java.util.List;

final class FavorAdapter extends BaseAdapter {
    final FavorFragment fragment;
    /**
     * The constructor replaces this default with the caller's list, so that list is the one
     * getItems exposes and addItems grows.
     */
    List items = new ArrayList();

    public FavorAdapter(FavorFragment fragment, List items) {
        super();
        this.fragment = fragment;
        this.items = items;
    }

    public final List getItems() {
        return this.items;
    }

    public final void addItems(List newItems) {
        this.items.addAll(newItems);
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        if (!(view instanceof CellTimeWork)) {
            try {
                view = this.fragment.getHostActivity().getLayoutInflater().inflate(R.layout.cell_timeline_work, null);
            } catch (Exception e) {
                return new View(MyApplication.context);
            }
        }
        CellTimeWork tw2 = (CellTimeWork) view;
        tw2.setImageLoader(this.fragment.imageFetcher);
        tw2.setFavorMode(true);
        tw2.bind(position, getItem(position));
        return view;
    }
}
