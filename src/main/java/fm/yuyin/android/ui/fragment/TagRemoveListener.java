/*
 * Click listener bound to one tag: it removes that tag from the fragment's tags and redraws them
 * through showTags.
 */
package fm.yuyin.android.ui.fragment;

import android.view.View;

final class TagRemoveListener implements View.OnClickListener {
    private final String tag;
    final AddTagFragment fragment;

    TagRemoveListener(AddTagFragment fragment, String tag) {
        this.fragment = fragment;
        this.tag = tag;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.tags.remove(this.tag);
        this.fragment.showTags();
    }
}
