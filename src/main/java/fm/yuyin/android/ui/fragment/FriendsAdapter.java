/*
 * Adapter that FriendsListUpdater attaches to the fragment's searchListView. It starts with its
 * own empty list, which callers fill through getItems. Each row is a CellBindable inflated from
 * cell_friend, and a recycled view is reused only when it already is one. A failed inflation
 * returns a blank placeholder view.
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

final class FriendsAdapter extends BaseAdapter {
    final FriendsFragment fragment;
    /**
     * Not reassigned in this class, so the list returned by getItems remains the backing list for
     * getCount and getItem.
     */
    List items = new ArrayList();

    FriendsAdapter(FriendsFragment friendsFragment) {
        super();
        this.fragment = friendsFragment;
    }

    public final List getItems() {
        return this.items;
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
