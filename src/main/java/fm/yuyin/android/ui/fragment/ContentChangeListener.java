/*
 * Event processor that starts a LoadContentTask for the fragment's current content type on every
 * event and returns 0.
 */
package fm.yuyin.android.ui.fragment;

import fm.yuyin.android.data.Processor;

final class ContentChangeListener implements Processor {
	final OfflineContentFragment fragment;
	
	ContentChangeListener(OfflineContentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int process(Object data) {
		new LoadContentTask(fragment).execute(fragment.contentType);
		return 0;
	}

}
