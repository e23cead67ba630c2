/*
 * Processor that schedules a redraw of RecommendUserFragment's list on the UI thread when the
 * fragment has a host activity; it returns 0 whether or not it did.
 */
package fm.yuyin.android.ui.fragment;

import fm.yuyin.android.data.Processor;

final class RecommendUserListener implements Processor {
    final RecommendUserFragment fragment;

    RecommendUserListener(RecommendUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override // fm.yuyin.android.data.Processor
    public int process(Object obj) {
        if (this.fragment.getHostActivity() != null) {
            this.fragment.getHostActivity().runOnUiThread(new RecommendUserNotifyRunnable(this));
            return 0;
        }
        return 0;
    }
}
