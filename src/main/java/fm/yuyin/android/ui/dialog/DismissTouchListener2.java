/*
 * Closes the search dialog when its container gets a press (ACTION_DOWN, action 0). Every touch is
 * reported as consumed, so none reaches the views beneath.
 */
package fm.yuyin.android.ui.dialog;

import android.view.MotionEvent;
import android.view.View;

final class DismissTouchListener2 implements View.OnTouchListener {

    final SearchDialog dialog;

    DismissTouchListener2(SearchDialog searchdialog) {
        dialog = searchdialog;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent) {
        switch(motionevent.getAction()) {
            default:
                break;

            case 0:
                dialog.dismiss();
                break;
        }
        return true;
    }
}
