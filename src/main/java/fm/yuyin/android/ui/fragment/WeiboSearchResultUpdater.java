/*
 * Runs on the UI thread, where WeiboSearchCallback posts it, to show search results. On first use
 * it creates and installs searchAdapter. Otherwise it reinstalls that adapter and replaces its
 * items. In both cases it then asks the fragment to fetch avatars for these users.
 */
package fm.yuyin.android.ui.fragment;

import java.util.List;

final class WeiboSearchResultUpdater implements Runnable{

    WeiboSearchResultUpdater(WeiboSearchCallback weibosearchcallback, List list)
    {
        this.searchCallback = weibosearchcallback;
        users = list;
    }

    @Override
    public void run()
    {
        if(searchCallback.weiboFragment.searchAdapter == null)
        {
        	searchCallback.weiboFragment.searchAdapter = new WeiboUserAdapter(searchCallback.weiboFragment, users);
        	searchCallback.weiboFragment.listView.setAdapter(searchCallback.weiboFragment.searchAdapter);
        }
        else {
        	// The adapter is set again so the list switches back to search results even if it was
        	// showing userAdapter.
        	searchCallback.weiboFragment.listView.setAdapter(searchCallback.weiboFragment.searchAdapter);
            searchCallback.weiboFragment.searchAdapter.setItems(users);
            searchCallback.weiboFragment.searchAdapter.notifyDataSetChanged();
        }
        searchCallback.weiboFragment.fetchAvatars(users);
    }

    private final List users;
    final WeiboSearchCallback searchCallback;
}
