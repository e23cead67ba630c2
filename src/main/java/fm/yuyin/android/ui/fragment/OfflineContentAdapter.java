/*
 * Adapter for the offline content list, whose items LoadContentTask replaces through setItems.
 * Each row is a CellOfflineContent inflated from cell_offline_content. The row is given the
 * fragment's image loader, bound to its item and told the fragment's content type.
 */
package fm.yuyin.android.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import fm.yuyin.android.MyApplication;
import fm.yuyin.android.R;
import fm.yuyin.android.offline.store.ArticleItem;
import fm.yuyin.android.ui.cells.CellOfflineContent;

import java.util.ArrayList;
import java.util.List;

final class OfflineContentAdapter extends BaseAdapter {
	final OfflineContentFragment fragment;
	/**
	 * Starts as an empty list so getCount returns 0 before the first load finishes.
	 */
	List<ArticleItem> items = new ArrayList<ArticleItem>();
	
	OfflineContentAdapter(OfflineContentFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
	private ArticleItem getItemAt(int position) {
		return items.get(position);
	}
	
	public void setItems(List<ArticleItem> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewgroup) {
		// Any recycled view that is not a CellOfflineContent, including null and a blank fallback
		// view, is replaced by a fresh inflation. This keeps the cast below valid.
		if (!(view instanceof CellOfflineContent)) {
			try {
				view = fragment.getHostActivity().getLayoutInflater().inflate(R.layout.cell_offline_content, null);
			} catch (Exception e) {
				// Inflation fails, for example, when there is no host activity. A blank view is
				// then returned unbound.
				view = new View(MyApplication.context);
				return view;
			}
		}
		
		CellOfflineContent cell = (CellOfflineContent) view;
		cell.setImageLoader(fragment.imageFetcher);
		
		cell.bind(position, getItemAt(position));
		// The content type is set after bind on every call, so a recycled cell always carries the
		// current type.
		cell.setPosition(fragment.contentType);
		
		return view;
	}

}
