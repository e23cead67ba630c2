/*
 * List adapter for RankFragment's rank list. It keeps a raw item list and inflates cell_rank for
 * views that cannot be reused. The CellBindable cell then binds the entry at each position, using
 * the fragment's image fetcher.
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

final class RankAdapter2 extends BaseAdapter {
    final RankFragment fragment;
    List items = new ArrayList();

    public RankAdapter2(RankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int pos) {
        return this.items.get(pos);
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it already implements CellBindable; anything else is
        // replaced by a newly inflated cell.
        if (!(convertView instanceof CellBindable)) {
            try {
                convertView = this.fragment.getHostActivity().getLayoutInflater().inflate(R.layout.cell_rank, null);
            } catch (Exception e) {
                // If inflation throws, for example when getHostActivity() returns null, an empty
                // plain View is returned instead of a bound cell.
                return new View(MyApplication.context);
            }
        }
        CellBindable rank = (CellBindable) convertView;
        rank.setImageLoader(this.fragment.imageFetcher);
        rank.bind(position, getItem(position));
        return convertView;
    }
}
