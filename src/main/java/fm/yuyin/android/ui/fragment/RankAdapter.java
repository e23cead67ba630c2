/*
 * Adapter for the offline rank list, backed by a raw items list that starts empty. When the
 * recycled view is not a CellBindable, the row is inflated from cell_rank. Each row is then given
 * the fragment's image loader and bound to its item.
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

final class RankAdapter extends BaseAdapter {

	final OfflineRankFragment fragment;
	
	/**
	 * There is no setter here, so the list is changed only through this field.
	 */
	List items = new ArrayList();
	
	public RankAdapter(OfflineRankFragment fragment) {
		super();
		this.fragment = fragment;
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
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewgroup) {
		if (!(view instanceof CellBindable)) {
			try {
				view = fragment.getHostActivity().getLayoutInflater().inflate(R.layout.cell_rank, null);
			} catch (Exception e) {
				// Inflation fails, for example, when there is no host activity. A blank view is
				// then returned unbound, and the check above replaces it on reuse.
				view = new View(MyApplication.context);
				return view;
			}
		}

		CellBindable cell = (CellBindable) view;
		cell.setImageLoader(fragment.imageFetcher);
		cell.bind(position, getItem(position));
		
		return view;
	}
}
