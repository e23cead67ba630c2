/*
 * Processor callback that, while the fragment still has a host activity, schedules
 * FriendsRefreshTask on the UI thread to redraw both friends adapters; it always returns 0.
 */
package fm.yuyin.android.ui.fragment;

import fm.yuyin.android.data.Processor;

final class FriendsDataCallback implements Processor {
    final FriendsFragment fragment;

    FriendsDataCallback(FriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int process(Object obj) {
        if (this.fragment.getHostActivity() != null) {
            this.fragment.getHostActivity().runOnUiThread(new FriendsRefreshTask(this));
        }
        return 0;
    }
}
