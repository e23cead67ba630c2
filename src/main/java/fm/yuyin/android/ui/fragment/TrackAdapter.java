/*
 * Lists Track beans for PlayerFragment. setItems replaces the backing list by reference. getView
 * reuses only CellTrack rows, inflates cell_track otherwise, and gives each cell this adapter, the
 * fragment's image fetcher and the track at its position. refreshLayout asks the fragment's root
 * view for a new layout pass.
 */
package fm.yuyin.android.ui.fragment;

import android.view.View;
import android.view.ViewGroup;

import fm.yuyin.android.MyApplication;
import fm.yuyin.android.R;
import fm.yuyin.android.data.bean.Track;
import fm.yuyin.android.ui.adapter.ImageCacheAdapter;
import fm.yuyin.android.ui.cells.CellTrack;

import java.util.List;

/**
 * PlayerFragment列表
 */
public final class TrackAdapter extends ImageCacheAdapter {
    final PlayerFragment fragment;
    /**
     * items is null until setItems is called, and getCount reports 0 until then.
     */
    List items;

    public TrackAdapter(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The list is stored, not copied, so later changes to it appear here once the adapter is
     * notified.
     */
    public final void setItems(List items) {
        this.items = items;
    }

    public final Track getTrack(int position) {
        return (Track)this.items.get(position);
    }

    public final void refreshLayout() {
        fragment.getView().requestLayout();
    }

    @Override
    public final int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        return getTrack(position);
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = null;

        // A null or non-CellTrack convertView is replaced by a freshly inflated cell, because the
        // cast below needs that type.
        if (!(convertView instanceof CellTrack)) {
            try {
                view = fragment.getHostActivity().getLayoutInflater().inflate(R.layout.cell_track, null);
            } catch (Exception e) {
                // Without a host activity the inflation throws, and an unbound blank View is
                // returned.
                return new View(MyApplication.context);
            }
        } else {
            view = convertView;
        }

        CellTrack cell = (CellTrack)view;

        // The cell is given this adapter before binding.
        cell.setAdapter(this);
        cell.setImageLoader(fragment.imageFetcher);
        cell.bind(position, getTrack(position));

        return view;
    }

}
