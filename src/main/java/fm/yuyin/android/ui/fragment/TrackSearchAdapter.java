/*
 * Adapter for SearchTrackFragment's track results. Each row is a CellTrackSearch, marked selected
 * when its position equals the fragment's selectedIndex and then bound with its item.
 * SearchTrackLoadedTask creates it for page 1 and calls addItems and notifyDataSetChanged for
 * later pages.
 */
package fm.yuyin.android.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import fm.yuyin.android.MyApplication;
import fm.yuyin.android.R;
import fm.yuyin.android.ui.cells.CellTrackSearch;

import java.util.List;

final class TrackSearchAdapter extends BaseAdapter {
    SearchTrackFragment fragment;
    List items;

    public TrackSearchAdapter(SearchTrackFragment fragment, List items) {
        this.fragment = fragment;
        this.items = items;
    }

    public final void addItems(List items) {
        this.items.addAll(items);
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
        // Returns null when the list is empty or null. Otherwise the index must be in range.
        return this.getCount() == 0 ? null : this.items.get(idx);
    }

    @Override
    public final View getView(int idx, View cell, ViewGroup group) {
        // Any recycled view that is not a CellTrackSearch, including null, is replaced by a new
        // inflation.
        if (!(cell instanceof CellTrackSearch)) {
            try {
                LayoutInflater inflater = fragment.getHostActivity().getLayoutInflater();
                cell = inflater.inflate(R.layout.cell_track_search, null);
            } catch (Exception e) {
                return new View(MyApplication.instance);
            }

        }
        CellTrackSearch cellBindable = (CellTrackSearch) cell;
        // Selection is set again on every bind, so a recycled cell never keeps its old row's
        // highlight. A change to selectedIndex shows only after the list redraws.
        cellBindable.setSelected(idx == this.fragment.selectedIndex);
        cellBindable.bind(idx, this.getItem(idx));
        return cell;
    }
}
