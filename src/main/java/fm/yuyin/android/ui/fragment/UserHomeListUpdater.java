/*
 * Applies a page of loaded items to one of the user home's three tab adapters. When refresh is 1,
 * it first clears that tab's existing items. It then either creates and installs a new adapter or
 * appends the items and notifies. When a new adapter is installed while the list is near the top,
 * it scrolls so item 2 sits at the tab bar's current top offset. Finally it sets the empty view,
 * redraws the user info and dismisses the loading dialog; any exception stops the run silently.
 */
package fm.yuyin.android.ui.fragment;

import android.view.View;

import fm.yuyin.android.R;

import java.util.List;

final class UserHomeListUpdater implements Runnable {
    
    /**
     * i is the tab and j the refresh flag, which is the reverse of the argument order in
     * UserHomeAdapterRefresher.
     */
    UserHomeListUpdater(UserHomeFragment homeFragment, int i, int j, List list) {
		this.homeFragment = homeFragment;
        tab = i;
        refresh = j;
        items = list;
	}

	@Override
	public final void run()
    {
        try
        {
            // The scroll position and the tab bar offset are read before any adapter changes.
            int line = homeFragment.listView.getFirstVisiblePosition();
            int top = homeFragment.headerTabBar.getTop();
            if (homeFragment.listView.getAdapter() == null || homeFragment.listView.getAdapter().getCount() == 0)
            {
                line = 2;
            }
            homeFragment.listView.getFirstVisiblePosition();

            switch(tab)
            {
                case 1:
                    UserHomeTimelineAdapter tab1Adapter = homeFragment.tab1Adapter;
                    if (refresh == 1 && tab1Adapter != null)
                    {
                        // The adapter holds its list by reference, so clearing it first turns the
                        // addItems below into a full replace.
                        tab1Adapter.getItems().clear();
                    }
                    if (homeFragment.tab1Adapter == null)
                    {
                        // The new adapter keeps this exact list object, so later appends to this
                        // tab add into it.
                        homeFragment.tab1Adapter = new UserHomeTimelineAdapter(homeFragment, items, false);
                        homeFragment.listView.setAdapter(homeFragment.tab1Adapter);
                        if (line <= 1)
                        {
                            homeFragment.listView.setSelectionFromTop(2, top);
                        }
                    }
                    else
                    {
                        homeFragment.tab1Adapter.addItems(items);
                        homeFragment.tab1Adapter.notifyDataSetChanged();
                    }
                    break;
                case 2:
                    UserHomeTimelineAdapter tab2Adapter = homeFragment.tab2Adapter;
                    if (refresh == 1 && tab2Adapter != null)
                    {
                        tab2Adapter.getItems().clear();
                    }

                    // Unlike tabs 1 and 3, tab 2 also tests getCount() == 0. Because getCount()
                    // returns the item count plus one, an existing tab2Adapter always takes the
                    // else branch.
                    if (homeFragment.tab2Adapter == null || homeFragment.tab2Adapter.getCount() == 0)
                    {
                        homeFragment.tab2Adapter = new UserHomeTimelineAdapter(homeFragment, items, false);
                        homeFragment.listView.setAdapter(homeFragment.tab2Adapter);
                        if (line <= 1)
                        {
                            homeFragment.listView.setSelectionFromTop(2, top);
                        }
                    }
                    else
                    {
                        homeFragment.tab2Adapter.addItems(items);
                        homeFragment.tab2Adapter.notifyDataSetChanged();
                    }
                    break;
                case 3:
                    UserHomeTimelineAdapter tab3Adapter = homeFragment.tab3Adapter;
                    if (refresh == 1 && tab3Adapter != null)
                    {
                        tab3Adapter.getItems().clear();
                    }
                    if (homeFragment.tab3Adapter == null)
                    {
                        // Tab 3 is built with showTag true, which getView passes to setFavorMode.
                        homeFragment.tab3Adapter = new UserHomeTimelineAdapter(homeFragment, items, true);
                        homeFragment.listView.setAdapter(homeFragment.tab3Adapter);
                        if (line <= 1)
                        {
                            homeFragment.listView.setSelectionFromTop(2, top);
                        }
                    } 
                    else
                    {
                        homeFragment.tab3Adapter.addItems(items);
                        homeFragment.tab3Adapter.notifyDataSetChanged();
                    }
                    break;
            }
            // The empty view shows only when a refresh pass returned no items. An empty later page
            // hides it and keeps the rows already loaded.
            if (refresh == 1 && (items == null || items.size() == 0))
            {
                homeFragment.getView().findViewById(R.id.empty).setVisibility(View.VISIBLE);
            }
            else
            {
                homeFragment.getView().findViewById(R.id.empty).setVisibility(View.GONE);
            }
            homeFragment.showUserInfo(homeFragment.userInfo);
            homeFragment.loadingDialog.dismiss();
        }
        catch (Exception e)
        {
            return;
        }
    }
    
    private final List items;
    private final int refresh;
    private final int tab;

	final UserHomeFragment homeFragment;
}
