/*
 * On click, adds a suggested tag to AddTagFragment's chosen tags. A duplicate tag, or a fourth tag
 * once three are chosen, is refused with a toast. On success it clears the tag input and redraws
 * the tags.
 */
package fm.yuyin.android.ui.fragment;

import android.view.View;

import fm.yuyin.android.MainActivity;

final class TagClickListener implements View.OnClickListener {
	
	TagClickListener(AddTagFragment addtagfragment, String s) {
		fragment = addtagfragment;
		tag = s;
	}
	
	public final void onClick(View view) {
		MainActivity mainactivity = (MainActivity) fragment.getHostActivity();
		if (fragment.tags.contains(tag))
			mainactivity.showToast("该标签已存在");
		else if (fragment.tags.size() >= 3) {
			mainactivity.showToast("最多3个标签");
		} else {
			fragment.tags.add(tag);
			fragment.tagInput.setText("");
			fragment.showTags();
		}
	}
	
	final AddTagFragment fragment;
	private final String tag;
}
