/*
 * List adapter for an article's comment list, where row 0 is a hidden empty header and every later
 * row is a cell_comment view bound to one comment JSONObject. Row positions are offset by one from
 * the comments list, so position 1 shows comments.get(0). Views are built with the owner
 * fragment's host activity and share its imageFetcher.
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

import org.json.JSONObject;

final class CommentAdapter extends BaseAdapter {
    /**
     * Holds JSONObject items, and may be replaced outright by addComments when it is null.
     */
    List comments = new ArrayList();
    final ArticleContentFragment owner;

    CommentAdapter(ArticleContentFragment f) {
        owner = f;
    }

    private JSONObject getComment(int position) {
        // position 0 is the blank header row
        return ((JSONObject) comments.get(position - 1));
    }

    public final List getComments() {
        return comments;
    }

    /**
     * When comments is null, the passed list itself becomes the backing list rather than a copy,
     * so later additions also change the caller's list.
     */
    public final void addComments(List lst) {
        if (comments == null) {
            comments = lst;
        } else {
            comments.addAll(lst);
        }
    }

    @Override
    public final int getCount() {
        // The header row is always counted, so 3 comments give 4 rows and a null list gives just
        // the header.
        return comments == null ? 1 : comments.size() + 1;
    }

    @Override
    public final Object getItem(int position) {

        // Valid only for positions 1 and up, because getComment subtracts one and position 0 would
        // ask for index -1.
        return getComment(position);
    }

    @Override
    public final long getItemId(int position) {

        return 0;
    }

    @Override
    public final int getViewTypeCount() {
        return 3;
    }

    @Override
    public final int getItemViewType(int position) {
        // Type 0 marks the header row and type 1 every comment row.
        if (position == 0) {
            return 0;
        }
        int type = 1;
        return type;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        try {
            View localView = convertView;
            int type = getItemViewType(position);
            // A recycled convertView is reused as is; only a fresh view is chosen by type, and the
            // header gets a plain View.
            if (localView == null) {
                if (type == 0) {
                    localView = new View(owner.getHostActivity());
                    localView.setVisibility(View.GONE);
                } else {
                    localView = owner.getHostActivity().getLayoutInflater()
                            .inflate(R.layout.cell_comment, null);
                }
            }

            if (type == 0) {
                // Visibility is set again because a recycled header view may be reused here.
                localView.setVisibility(View.GONE);
            } else {
                // The root of cell_comment must implement CellBindable, or this cast throws and
                // the catch below returns an empty view.
                CellBindable bindable = (CellBindable) localView;
                bindable.setImageLoader(owner.imageFetcher);
                bindable.bind(position, getComment(position));
            }
            return localView;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while building or binding a row yields a blank View, so one bad comment
            // does not stop the list from drawing.
            return new View(MyApplication.context);
        }
    }
}
