/*
 * Shows a batch of users in the Weibo fragment. The first batch creates and installs userAdapter;
 * later batches are appended to that adapter's item list, and the list is then redrawn.
 */
package fm.yuyin.android.ui.fragment;

import java.util.List;

final class WeiboFragmentListUpdater implements Runnable{

	WeiboFragmentListUpdater(WeiboFragment weiboFragment,List users) {
        this.users = users;
		this.weiboFragment = weiboFragment;
	}
	
	@Override
	public void run(){
    	if (weiboFragment.userAdapter == null) {
    		weiboFragment.userAdapter = new WeiboUserAdapter(weiboFragment,users);
    		weiboFragment.listView.setAdapter(weiboFragment.userAdapter);	
    	} else {
    		// The items are appended into the list object the adapter was built with, which is the
    		// first batch's list.
    		weiboFragment.userAdapter.getItems().addAll(users);
    		weiboFragment.userAdapter.notifyDataSetChanged();
    	}
		
    }

	private final List users;
	final WeiboFragment weiboFragment;
}
