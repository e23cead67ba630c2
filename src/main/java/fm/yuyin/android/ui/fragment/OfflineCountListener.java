/*
 * Event processor that expects a List of ArticleItem as its data. It posts a CountTextUpdater with
 * the list size to the count view, so the text changes on the UI thread.
 */
package fm.yuyin.android.ui.fragment;

import fm.yuyin.android.data.Processor;
import fm.yuyin.android.offline.store.ArticleItem;

import java.util.List;

final class OfflineCountListener implements Processor {
	final OfflineFragment fragment;
	
	OfflineCountListener(OfflineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int process(Object data) {
		@SuppressWarnings("unchecked")
		final List<ArticleItem> items = (List<ArticleItem>) data;
		// Null data throws here, while an empty list shows a count of 0.
		final int count = items.size();
		
		fragment.favorCountView.post(new CountTextUpdater(this, count));
		
		return 0;
	}

}
