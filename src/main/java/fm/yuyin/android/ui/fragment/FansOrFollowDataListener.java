/*
 * Processor callback that refreshes the user list on the host activity's UI thread whenever data
 * arrives, and returns 0; with no host activity it does nothing.
 */
package fm.yuyin.android.ui.fragment;

import fm.yuyin.android.data.Processor;

final class FansOrFollowDataListener implements Processor {
    final FansOrFollowFragment fragment;

    FansOrFollowDataListener(FansOrFollowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int process(Object data) {
        if (fragment.getHostActivity() != null) {
            fragment.getHostActivity().runOnUiThread(new FansOrFollowRefreshRunnable(this));
        }
        return 0;
    }
}
