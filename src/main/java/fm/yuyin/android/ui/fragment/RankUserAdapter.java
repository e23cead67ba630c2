/*
 * List adapter for RankUserFragment's friend rank list. addUsers appends entries to the backing
 * list. getView inflates cell_rank_friend when needed and has the CellBindable cell bind the entry
 * at that position with the fragment's image fetcher.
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

final class RankUserAdapter extends BaseAdapter {
    final RankUserFragment fragment;
    List items = new ArrayList();

    RankUserAdapter(RankUserFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Appends without clearing, so callers must call notifyDataSetChanged afterwards, as
     * RankUserDataRunnable does.
     */
    public void addUsers(List users) {
        this.items.addAll(users);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (!(convertView instanceof CellBindable)) {
            try {
                convertView = this.fragment.getHostActivity().getLayoutInflater().inflate(R.layout.cell_rank_friend, null);
            } catch (Exception e) {
                // A failed inflation yields an empty placeholder View; because it is not
                // CellBindable, a later getView that receives it inflates again.
                return new View(MyApplication.context);
            }
        }
        CellBindable rank = (CellBindable) convertView;
        rank.setImageLoader(this.fragment.imageFetcher);
        rank.bind(position, getItem(position));
        return convertView;
    }
}
