/*
 * Applies one loaded page of items to NewFragment's grid on the UI thread, then schedules
 * DelayedHideTask to end the refresh state 500 ms later.
 */
package fm.yuyin.android.ui.fragment;

import java.util.List;

final class NewFragmentLoadTask implements Runnable {
	
	NewFragmentLoadTask(NewFragment newfragment, int i, List list) {
		fragment = newfragment;
		page = i;
		items = list;
	}
	
	public final void run() {
		// Page 1 replaces the content: existing articles are cleared before the new items are
		// appended, while later pages only append.
		if (page == 1 && fragment.feedAdapter != null)
			fragment.feedAdapter.getArticles().clear();
		// A new adapter is built when none exists or the grid has none attached, and its
		// constructor adds the items itself.
		if (fragment.feedAdapter != null && fragment.gridView.getAdapter() != null) {
			fragment.feedAdapter.addArticles(items);
			fragment.feedAdapter.notifyDataSetChanged();
		} else {
			fragment.feedAdapter = new RecommendArticleAdapter(fragment, items);
			fragment.gridView.setAdapter(fragment.feedAdapter);
		}
		fragment.pullRefreshGrid.postDelayed(new DelayedHideTask(this), 500L);
	}
	
	final NewFragment fragment;
	private final int page;
	private final List items;
}
