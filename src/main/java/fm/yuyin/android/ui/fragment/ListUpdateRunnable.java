/*
 * Runnable that shows a new article list in the offline fragment's download list on the UI thread.
 * The first run creates a DownloadAdapter, and later runs swap the list into the existing adapter
 * and notify it. The list is then made visible.
 */
package fm.yuyin.android.ui.fragment;

import android.view.View;

import fm.yuyin.android.R;

import java.util.List;

final class ListUpdateRunnable implements Runnable {
	final OfflineFragment fragment;
	private final List articles;
	
	ListUpdateRunnable(OfflineFragment fragment, List articles) {
		this.fragment = fragment;
		this.articles = articles;
	}

	@Override
	public void run() {
		if (fragment.downloadList.getAdapter() == null) {
			DownloadAdapter adapter = new DownloadAdapter(fragment, articles);
			fragment.downloadList.setAdapter(adapter);
		} else {
			DownloadAdapter adapter = (DownloadAdapter) fragment.downloadList.getAdapter();
			adapter.setItems(this.articles);
			adapter.notifyDataSetChanged();
		}
		
		fragment.downloadList.setVisibility(View.VISIBLE);
		
		// The "nothing" view is shown when there are zero rows and hidden otherwise, so an empty
		// result still gives visible feedback.
		if ((fragment.downloadList.getAdapter() != null) && (fragment.downloadList.getAdapter().getCount() > 0)) {
			fragment.downloadListLayout.findViewById(R.id.nothing).setVisibility(View.GONE);
		} else {
			fragment.downloadListLayout.findViewById(R.id.nothing).setVisibility(View.VISIBLE);
		}
	}

}
