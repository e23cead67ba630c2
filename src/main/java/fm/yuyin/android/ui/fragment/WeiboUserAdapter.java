/*
 * Adapter that lists WeiboUser items in inflated cell_weibo_user rows and binds any row that
 * implements CellBindable using the fragment's image fetcher. The item list is held by reference
 * and can be swapped with setItems, and getCount treats a null list as empty.
 */
package fm.yuyin.android.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import fm.yuyin.android.MyApplication;
import fm.yuyin.android.R;
import fm.yuyin.android.ui.cells.CellBindable;

import java.util.List;

final class WeiboUserAdapter extends BaseAdapter {
    
    public WeiboUserAdapter(WeiboFragment weiboFragment,List items) {
    	this.weiboFragment = weiboFragment;
    	this.items = items;
    }
    
    private WeiboUser getUserItem(int position) {
        // The cast assumes every element is a WeiboUser; any other element throws
        // ClassCastException.
        return (WeiboUser) items.get(position);
    }
    
    public List getItems() {
        return this.items;
    }
    
    public void setItems(List items) {
        this.items = items;
    }
    
    @Override
    public int getCount() {
        return items == null ? 0 : (items.size());
    }
    
    @Override
    public Object getItem(int position) {
    	return getUserItem(position);
    }
    
    @Override
    public long getItemId(int position) {
        return 0;
    }
    
    @Override
    public View getView(int position, View cellView, ViewGroup parent) {
    	// Only a null view is inflated; a recycled view is reused as it is.
    	if (cellView == null) {
    		try {
    			cellView = weiboFragment.getHostActivity().getLayoutInflater().inflate(R.layout.cell_weibo_user, null);
			} catch (Exception e) {
				// If reaching the host activity or inflating the layout throws, that row gets a
				// blank view from the application instance.
				return new View(MyApplication.instance);
			}
    	}
    	// A row that does not implement CellBindable is returned without being bound.
    	if (cellView instanceof CellBindable) {
            ((CellBindable)cellView).setImageLoader(weiboFragment.imageFetcher);
            ((CellBindable)cellView).bind(position, getUserItem(position));
        } 
        return cellView;
    }
    
    List items;
    final WeiboFragment weiboFragment;
}
