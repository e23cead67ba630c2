/*
 * Turns an editor action on the search field into a click on the fragment's search button, and
 * ignores any action that comes within one second of the previous one.
 */
package fm.yuyin.android.ui.fragment;

import android.view.KeyEvent;
import android.widget.TextView;

final class DebouncedEditorActionListener implements TextView.OnEditorActionListener {
    long lastClickTime;

    DebouncedEditorActionListener(WeiboFragment weiboFragment)
    {
        this.weiboFragment = weiboFragment;
        lastClickTime = 0L;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionID, KeyEvent Event) {
        if (System.currentTimeMillis() - lastClickTime > 1000L) {
            // Sound effects are turned off first, so the programmatic click makes no click sound.
            weiboFragment.searchButton.setSoundEffectsEnabled(false);
            weiboFragment.searchButton.performClick();
        }
        // This is updated even when the click was skipped, so a burst of actions 500 ms apart
        // produces only one click.
        lastClickTime = System.currentTimeMillis();
        return true;
    }

	final WeiboFragment weiboFragment;
}
