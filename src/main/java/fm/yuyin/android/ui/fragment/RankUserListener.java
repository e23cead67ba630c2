/*
 * Processor that schedules an adapter refresh on the UI thread when RankUserFragment has a host
 * activity; it returns 0 in both cases.
 */
package fm.yuyin.android.ui.fragment;

import fm.yuyin.android.data.Processor;

final class RankUserListener implements Processor {
    final RankUserFragment fragment;

    RankUserListener(RankUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override // fm.yuyin.android.data.Processor
    public int process(Object obj) {
        if (this.fragment.getHostActivity() != null) {
            this.fragment.getHostActivity().runOnUiThread(new RankUserNotifyRunnable(this));
            return 0;
        }
        return 0;
    }
}
