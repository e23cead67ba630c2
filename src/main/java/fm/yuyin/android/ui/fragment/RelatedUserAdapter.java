/*
 * Grid adapter for RelatedUserFragment whose items are JSONObject users in one shared list. Each
 * row is a cell_user view that receives the fragment's imageFetcher and is bound with its position
 * and user JSON. RelatedUserLoadedTask clears or extends this list through getUsers and addUsers,
 * then calls notifyDataSetChanged.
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

import org.json.JSONObject;

final class RelatedUserAdapter extends BaseAdapter {
    RelatedUserFragment fragment;
    List users;

    public RelatedUserAdapter(RelatedUserFragment fragment, List users) {
        this.fragment = fragment;
        this.users = users;
    }

    private JSONObject getUserJson(int idx) {
        // The cast is unchecked, so every element must be a JSONObject or a ClassCastException is
        // thrown.
        return (JSONObject) this.users.get(idx);
    }

    public final List getUsers() {
        return this.users;
    }

    public final void addUsers(List users) {
        this.users.addAll(users);
    }

    @Override
    public final int getCount() {
        // A null list counts as empty here, while getUsers().clear() and addUsers still need it
        // non-null.
        return this.users == null ? 0 : this.users.size();
    }

    @Override
    public final long getItemId(int idx) {
        return 0L;
    }

    @Override
    public final Object getItem(int idx) {
        return this.getUserJson(idx);
    }

    @Override
    public final View getView(int idx, View cell, ViewGroup group) {
        // Any non-null recycled view is reused as is. A view that is not CellBindable is returned
        // unbound.
        if (cell == null) {
            try {
                LayoutInflater inflater = fragment.getHostActivity().getLayoutInflater();
                cell = inflater.inflate(R.layout.cell_user, null);
            } catch (Exception e) {
                return new View(MyApplication.instance);
            }
        }
        if (cell instanceof CellBindable) {
            CellBindable cellBindable = (CellBindable) cell;
            // The loader is set again on every bind, so a recycled cell always uses the fragment's
            // current imageFetcher.
            cellBindable.setImageLoader(fragment.imageFetcher);
            cellBindable.bind(idx, this.getUserJson(idx));
        }
        return cell;
    }
}
