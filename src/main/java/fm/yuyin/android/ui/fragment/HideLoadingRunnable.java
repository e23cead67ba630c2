/*
 * Ends the category list's pull-to-refresh animation and changes nothing else.
 */
package fm.yuyin.android.ui.fragment;

final class HideLoadingRunnable implements Runnable {
    final CategroyFragment fragment;

    HideLoadingRunnable(CategroyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.refreshListView.onRefreshComplete();
    }
}
