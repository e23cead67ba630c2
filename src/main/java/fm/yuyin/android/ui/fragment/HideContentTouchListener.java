/*
 * Touch listener that closes the fragment's menu layout when a touch arrives while the menu is
 * visible.
 */
package fm.yuyin.android.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

final class HideContentTouchListener implements View.OnTouchListener {
    final ArticleContentFragment fragment;

    HideContentTouchListener(ArticleContentFragment articleContentFragment){
        this.fragment = articleContentFragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Returns true to consume the touch only when it closed the menu; otherwise false lets the
        // view handle the touch as usual.
        if (fragment.menuLayout.getVisibility() == View.VISIBLE) {
            fragment.menuLayout.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

}
