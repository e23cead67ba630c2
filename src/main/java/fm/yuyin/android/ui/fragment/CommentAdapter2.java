/*
 * List adapter for received comments. It owns a list of JSON comment objects that callers fill
 * through getComments, and binds each one to a cell inflated from a single layout via the host
 * activity, using the fragment's image loader.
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

final class CommentAdapter2 extends BaseAdapter {
    final CommentFragment fragment;

    CommentAdapter2(CommentFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * getComments returns this list directly, so callers change rows by editing it and then
     * calling notifyDataSetChanged.
     */
    List comments = new ArrayList();

    public final List getComments() {
        return comments;
    }

    @Override
    public final int getCount() {
        return comments.size();
    }

    @Override
    public final Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convert, ViewGroup parent) {
        View view = convert;
        if (!(view instanceof CellBindable)) {
            try {
                view = fragment.getHostActivity().getLayoutInflater().inflate(R.layout.cell_commnet_tome, null);
            }
            catch (Exception e) {
                // Inflation fails once the fragment has no host activity, and a blank view is
                // returned instead.
                return new View(MyApplication.context);
            }
        }
        CellBindable cell = (CellBindable)view;
        cell.setImageLoader(fragment.imageFetcher);
        cell.bind(position, getItem(position));
        return view;
    }
}
