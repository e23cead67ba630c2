/*
 * Adapter that FriendsPageApplier installs on friendsListView. It wraps the list given to its
 * constructor, which callers can clear through getItems or extend by a page through addItems. Each
 * row is a CellBindable inflated from cell_friend, and a recycled view is reused only when it
 * already is one. A failed inflation returns an empty placeholder view.
 */
package fm.yuyin.android.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import fm.yuyin.android.MyApplication;
import fm.yuyin.android.R;
import fm.yuyin.android.ui.cells.CellBindable;

import java.util.List;

final class FriendsListAdapter extends BaseAdapter {
    final FriendsFragment fragment;
    List items;

    public FriendsListAdapter(FriendsFragment fragment, List items) {
        super();
        this.fragment = fragment;
        this.items = items;
    }

    public final List getItems() {
        return this.items;
    }

    public final void addItems(List newItems) {
        // Appends into the constructor's list itself, so that list must be mutable.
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
        if (!(view instanceof CellBindable)) {
            try {
                view = this.fragment.getHostActivity().getLayoutInflater().inflate(R.layout.cell_friend, null);
            } catch (Exception e) {
                return new View(MyApplication.context);
            }
        }
        CellBindable cb2 = (CellBindable) view;
        cb2.setImageLoader(this.fragment.imageFetcher);
        cb2.bind(position, getItem(position));
        return view;
    }
}
