/*
 * List adapter for user entries. It holds JSON objects that grow through addItems and can be
 * cleared through getItems, and binds each one to a friend cell inflated from the host activity
 * with the fragment's image loader.
 */
package fm.yuyin.android.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import fm.yuyin.android.MyApplication;
import fm.yuyin.android.R;
import fm.yuyin.android.ui.cells.CellBindable;

import java.util.ArrayList;
import java.util.List;

final class FansOrFollowAdapter extends BaseAdapter {
    final FansOrFollowFragment fragment;

    FansOrFollowAdapter(FansOrFollowFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Shared with callers through getItems, so changes made there appear only after
     * notifyDataSetChanged.
     */
    List items = new ArrayList();

    public final List getItems() {
        return items;
    }

    public final void addItems(List newItems) {
        items.addAll(newItems);
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convert, ViewGroup parent) {
        View view = convert;
        // Any recycled view that is not CellBindable, including the blank fallback, is replaced by
        // a fresh inflation.
        if (!(view instanceof CellBindable)) {
            try {
                view = fragment.getHostActivity().getLayoutInflater().inflate(R.layout.cell_friend, null);
            }
            catch (Exception e) {
                return new View(MyApplication.context);
            }
        }
        CellBindable cell = (CellBindable)view;
        cell.setImageLoader(fragment.imageFetcher);
        cell.bind(position, getItem(position));
        return view;
    }
}
