/*
 * Delays a fragment's onAfterViews call until SlidingView.scrollIdle is true; msg.obj must be the
 * BaseFragment, and each retry carries it forward in a new message with what 0.
 */
package fm.yuyin.android.ui.fragment;

import android.os.Handler;
import android.os.Message;

import fm.yuyin.android.ui.widget.SlidingView;

final class DelayedFragmentHandler extends Handler {
    @Override
    public final void handleMessage(Message msg) {
        BaseFragment fragment = (BaseFragment) msg.obj;

        // retry every 30 ms until the sliding view is idle
        if (!SlidingView.scrollIdle) {
            sendMessageDelayed(obtainMessage(0, fragment), 30);
        } else {
            fragment.onAfterViews();
        }
    }
}
