/*
 * Backs TopitImageFragment's grid with the JSONObjects that UpdateTopitListRunnable copies in from
 * the fragment's staging list. Each cell is a CellImage that gets the fragment's imageFetcher and
 * is bound to the item at its position. The items list is package-visible and changed directly
 * from outside, so any change must be followed by notifyDataSetChanged.
 */
package fm.yuyin.android.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import fm.yuyin.android.MyApplication;
import fm.yuyin.android.R;
import fm.yuyin.android.ui.cells.CellImage;

import java.util.ArrayList;
import java.util.List;

final class TopitImageAdapter extends BaseAdapter
{
    TopitImageAdapter(TopitImageFragment fragment) {
        super();
        items = new ArrayList();
        parent = fragment;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0L;
    }

    @Override
    public final View getView(int i, View convertView, ViewGroup viewgroup) {
        View v;
        // Only inflate when there is no recycled CellImage. Recycled ones are reused.
        if(!(convertView instanceof CellImage)) {
            try {
                v = LayoutInflater.from(parent.getHostActivity()).inflate(R.layout.cell_image, null);
            }
            catch(Exception exception) {
                // Fallback: returns a blank view instead of crashing. A later recycle of it is
                // inflated over.
                return new View(MyApplication.context);
            }
        } else {
            v = convertView;
        }
        CellImage cellImage = (CellImage)v;
        // The loader is set again on every bind, because a recycled cell may come from any
        // position.
        cellImage.setImageLoader(parent.imageFetcher);
        cellImage.bindData(getItem(i));
        return v;
    }

    List items;
    final TopitImageFragment parent;
}
