/*
 * Grid adapter for LastestFragment, whose list LastestListUpdater installs through setItems. Each
 * cell is a CellBindable inflated from cell_waterfall, and a recycled view is reused when it
 * already is one. getCount treats a null list as empty, so the adapter can be attached before
 * items are set. A failed inflation returns a blank placeholder view.
 */
package fm.yuyin.android.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import fm.yuyin.android.MyApplication;
import fm.yuyin.android.R;
import fm.yuyin.android.ui.cells.CellBindable;

import java.util.List;

final class WaterfallAdapter extends BaseAdapter {
    /**
     * Stays null until setItems assigns the caller's list, which is held as is.
     */
    List items;
    final LastestFragment fragment;

    WaterfallAdapter(LastestFragment lastestFragment) {
        super();
        this.fragment = lastestFragment;
    }

    public final void setItems(List items) {
        this.items = items;
    }

    @Override
    public final int getCount() {
        return this.items == null ? 0 : this.items.size();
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
        if (!(view instanceof CellBindable)) {
            try {
                view = this.fragment.getHostActivity().getLayoutInflater().inflate(R.layout.cell_waterfall, null);
            } catch (Exception e) {
                return new View(MyApplication.context);
            }
        }
        CellBindable caw2 = (CellBindable) view;
        caw2.setImageLoader(this.fragment.imageFetcher);
        caw2.bind(position, getItem(position));
        return view;
    }
}
