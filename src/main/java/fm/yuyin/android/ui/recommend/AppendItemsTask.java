/*
 * Applies one page of loaded items to the grid on the UI thread and ends the refresh indicator.
 */
package fm.yuyin.android.ui.recommend;

import java.util.List;

final class AppendItemsTask implements Runnable {
	private final List items;
	final RecommendGridLayout owner;
	private final int page;
	
	AppendItemsTask(RecommendGridLayout owner, int page, List items) {
		this.owner = owner;
		this.page = page;
		this.items = items;
	}

	@Override
	public final void run() {
		// Page 1 means a fresh load, so the old items are cleared before the new ones are added;
		// onLoaded passes its uid as the page.
		if (page == 1 && this.owner.adapter != null) {
			this.owner.adapter.getItems().clear();
		}

		this.owner.refreshView.onRefreshComplete();			
		// A new adapter is made if there is none yet or the grid has lost it; otherwise the items
		// are appended and the grid is told the data changed.
		if (this.owner.adapter == null || this.owner.gridView.getAdapter() == null) {
			this.owner.adapter = new ArticleAdapter(owner, this.items);
			this.owner.gridView.setAdapter(this.owner.adapter);
		} else {
			this.owner.adapter.addItems(this.items);
			this.owner.adapter.notifyDataSetChanged();
		}
	}
}
