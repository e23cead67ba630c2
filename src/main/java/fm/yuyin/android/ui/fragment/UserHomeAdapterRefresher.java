/*
 * Posted to finish a user-home load: it ends the pull-to-refresh animation and sets the empty
 * view. When the given adapter has no real rows, it installs the tab's adapter, creating an empty
 * one if none exists. Tabs 1 to 3 map to tab1Adapter to tab3Adapter, and tab 3 is built with
 * showTag true. Any exception, for example when getView() returns null after the fragment's view
 * is gone, ends the run silently.
 */
package fm.yuyin.android.ui.fragment;

import android.view.View;

import fm.yuyin.android.R;

import java.util.ArrayList;
import java.util.List;

final class UserHomeAdapterRefresher implements Runnable {
    
    /**
     * i is stored as refresh and compared with 1. j selects the tab (1, 2 or 3); any other value
     * matches no case.
     */
    UserHomeAdapterRefresher(UserHomeFragment homeFragment, int i, UserHomeTimelineAdapter adapter, int j) {
		this.homeFragment = homeFragment;
        refresh = i;
        this.adapter = adapter;
        tab = j;
	}

	@Override
	public void run() {
        try {
        	UserHomeTimelineAdapter s = null;

            homeFragment.pullRefreshList.onRefreshComplete();
            // UserHomeTimelineAdapter.getCount() returns the item count plus one, so it is never
            // 0. Only a null adapter passes this test, and only when refresh is 1.
            if (refresh == 1 && (adapter == null || adapter.getCount() == 0)) {
                homeFragment.getView().findViewById(R.id.empty).setVisibility(View.VISIBLE);
            } else {
                homeFragment.getView().findViewById(R.id.empty).setVisibility(View.GONE);
            }
            // Only the footer row (or nothing) is present: show an empty adapter for the tab
            if (adapter == null || adapter.getCount() <= 1) {
                List emptyItems = new ArrayList();
                switch (tab) {
                    case 1:
                        if (homeFragment.tab1Adapter == null) {
                            homeFragment.tab1Adapter = new UserHomeTimelineAdapter(homeFragment, emptyItems, false);
                        }
                        s = homeFragment.tab1Adapter;
                        break;
                    case 2:
                        if (homeFragment.tab2Adapter == null) {
                            homeFragment.tab2Adapter = new UserHomeTimelineAdapter(homeFragment, emptyItems, false);
                        }
                        s = homeFragment.tab2Adapter;
                        break;
                    case 3:
                        if (homeFragment.tab3Adapter == null) {
                            homeFragment.tab3Adapter = new UserHomeTimelineAdapter(homeFragment, emptyItems, true);
                        }
                        s = homeFragment.tab3Adapter;
                        break;
                    // An unknown tab leaves s null, so setAdapter(null) below clears the list.
                    default:
                        break;
                }
                homeFragment.listView.setAdapter(s);
                homeFragment.showUserInfo(homeFragment.userInfo);
                homeFragment.loadingDialog.dismiss();
                // In this branch the empty view is always shown, which overrides the choice made
                // above.
                homeFragment.getView().findViewById(R.id.empty).setVisibility(View.VISIBLE);
                homeFragment.showUserInfo(homeFragment.userInfo);
            }
        } catch (Exception e) {
            return;
        }
    }

    private final UserHomeTimelineAdapter adapter;
    private final int refresh;
    private final int tab;

	final UserHomeFragment homeFragment;
}
