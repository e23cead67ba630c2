/*
 * List adapter for the user-home timeline tabs. It shows each item in a CellTimeWork cell and adds
 * one hidden, empty footer row at position items.size(). Row type 0 is a work cell and type 1 is
 * the footer. getView picks the icon by comparing this adapter with the fragment's tab1Adapter and
 * tab2Adapter, so the icon depends on which field currently holds this adapter.
 */
package fm.yuyin.android.ui.fragment;

import android.view.View;
import android.view.ViewGroup;

import fm.yuyin.android.MyApplication;
import fm.yuyin.android.R;
import fm.yuyin.android.ui.cells.CellTimeWork;

import java.util.ArrayList;
import java.util.List;

final class UserHomeTimelineAdapter extends android.widget.BaseAdapter {
	
    /**
     * The given list is kept by reference, replacing the fresh ArrayList at once. Because of this,
     * clear and addItems here change the caller's list, and changes to that list show up here.
     */
    public UserHomeTimelineAdapter(UserHomeFragment homeFragment, List items, boolean showTag)
    {
        super();
        this.homeFragment = homeFragment;
        this.items = new ArrayList();
        this.items = items;
        this.showTag = showTag;
    }

    public List getItems()
    {
        return items;
    }
    
    public void addItems(List list)
    {
        items.addAll(list);
    }
    
    // One extra row at the end acts as a hidden footer
    @Override
    public int getCount()
    {
        return items.size() + 1;
    }
    
    @Override
    public Object getItem(int position)
    {
        // Valid only for positions below items.size(); getView calls it only for type 0 rows,
        // never for the footer.
        return items.get(position);
    }
    
    @Override
    public long getItemId(int position) {
    	return 0;
    }
    
    @Override
    public int getItemViewType(int position) {
    	// For example, with 3 items, positions 0 to 2 are type 0 and position 3 is the footer
    	// (type 1).
    	return position == items.size() ? 1 : 0;  
    }
    
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        android.view.View workCell = null;
        
        int viewType = getItemViewType(position);
        // A recycled view is reused unless the row is type 0 and the view is not a CellTimeWork,
        // such as a recycled footer. A footer row accepts any recycled view.
        if (view == null || viewType == 0 && !(view instanceof CellTimeWork)) {
        	try {
        		if (viewType == 1) {
                    workCell = new View(homeFragment.getHostActivity());
                } else {
                    workCell = homeFragment.getHostActivity().getLayoutInflater().inflate(R.layout.cell_timeline_work, null);
                }
			} catch (Exception e) {
				// If reaching the host activity or inflating the layout throws, the row gets a
				// blank view from the application instance instead.
				return new View(MyApplication.instance);
			}
        } else {
        	workCell = view;
        }
        if (viewType == 1) {
            workCell.setVisibility(android.view.View.GONE);
        } else {
            CellTimeWork work = (CellTimeWork)workCell;
            workCell.setVisibility(android.view.View.VISIBLE);
            work.setImageLoader(homeFragment.imageFetcher);
            work.setFavorMode(showTag);
            // Tab 3's adapter matches neither field, so no icon is set for its cells here.
            if (this == homeFragment.tab1Adapter) {
                work.setIconResId(R.drawable.icon_ariticle);
            } else if (this == homeFragment.tab2Adapter) {
                work.setIconResId(R.drawable.icon_fm);
            }
            work.bind(position, getItem(position));
        } 
        return workCell;
    }
   
    @Override
    public int getViewTypeCount() {
    	// Three types are reported, although getItemViewType only returns 0 or 1.
    	return 3;
   }

    List items;
    boolean showTag;

	final UserHomeFragment homeFragment;
}
