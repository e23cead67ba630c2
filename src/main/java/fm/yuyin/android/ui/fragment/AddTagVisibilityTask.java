/*
 * Runs on the UI thread to show the fragment's hot-tag view and then pass the captured tag list to
 * showPromptyTags.
 */
package fm.yuyin.android.ui.fragment;

import android.view.View;

import java.util.ArrayList;

final class AddTagVisibilityTask implements Runnable {
	
	AddTagVisibilityTask(AddTagFragment add, ArrayList<String> arraylist) {
		fragment = add;
		tags = arraylist;
	}
	
	public final void run() {
		fragment.hotTagView.setVisibility(View.VISIBLE);
		fragment.showPromptyTags(this.tags);
	}
	
	final AddTagFragment fragment;
	private final ArrayList tags;
}
