/*
 * Redraws the suggested-user list, skipping the call when no data load has created the adapter
 * yet.
 */
package fm.yuyin.android.ui.fragment;

final class RecommendUserNotifyRunnable implements Runnable {
    final RecommendUserListener outer;

    RecommendUserNotifyRunnable(RecommendUserListener outer) {
        this.outer = outer;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.outer.fragment.adapter != null) {
            this.outer.fragment.adapter.notifyDataSetChanged();
        }
    }
}
