/*
 * Adapter for RecommendUserFragment's list of suggested users. getUsers exposes the backing list
 * so RecommendUserDataRunnable can append to it directly. getView inflates cell_friend when the
 * recycled view is not CellBindable, then has the cell bind the entry with the fragment's image
 * fetcher.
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

final class RecommendUserAdapter extends BaseAdapter {
    final RecommendUserFragment fragment;
    List items = new ArrayList();

    RecommendUserAdapter(RecommendUserFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns the live backing list itself, so additions through it appear only after
     * notifyDataSetChanged.
     */
    public List getUsers() {
        return this.items;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return this.items.size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int i) {
        return this.items.get(i);
    }

    @Override // android.widget.Adapter
    public long getItemId(int i) {
        return 0;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (!(view instanceof CellBindable)) {
            try {
                view = this.fragment.getHostActivity().getLayoutInflater().inflate(R.layout.cell_friend, null);
            } catch (Exception e) {
                // If inflation throws, for example with no host activity, a blank View is returned
                // in place of a cell.
                return new View(MyApplication.context);
            }
        }
        CellBindable friend = (CellBindable) view;
        friend.setImageLoader(this.fragment.imageFetcher);
        friend.bind(position, getItem(position));
        return view;
    }
}
