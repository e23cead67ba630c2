/*
 * List adapter for the offline download list, holding a raw list of ArticleItem that
 * ListUpdateRunnable replaces through setItems. Each row is inflated from cell_download when no
 * view is recycled, then given the fragment's image loader and bound to its item, and the
 * separator line shows only on the last row.
 */
package fm.yuyin.android.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import fm.yuyin.android.MyApplication;
import fm.yuyin.android.R;
import fm.yuyin.android.offline.store.ArticleItem;
import fm.yuyin.android.ui.cells.CellBindable;
import fm.yuyin.android.ui.cells.CellDownload;

import java.util.List;

final class DownloadAdapter extends BaseAdapter {
	List items;
	final OfflineFragment fragment;
	
	public DownloadAdapter(OfflineFragment fragment, List items) {
		this.fragment = fragment;
		this.items = items;
	}
	
	public ArticleItem getItemAt(int index) {
		return (ArticleItem) items.get(index);
	}
	
	public void setItems(List items) {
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
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewgroup) {
		if (view == null) {
			try {
				view = LayoutInflater.from(fragment.getHostActivity()).inflate(R.layout.cell_download, null);
			} catch (Exception e) {
				// Inflation fails when, for example, the fragment has no host activity. A blank
				// view is then returned without binding.
				view = new View(MyApplication.context);
				return view;
			}
		}
		if(view instanceof CellBindable){
			((CellBindable) view).setImageLoader(fragment.imageFetcher);
			((CellBindable) view).bind(position, getItemAt(position));
			// With 5 items only position 4 shows the line. The explicit false also resets a
			// recycled view that was last used as the final row.
			if(position==getCount()-1){
				((CellDownload) view).setLineVisible(true);
			}else{
				((CellDownload) view).setLineVisible(false);
			}
		}
		
		return view;
	}
}
