/*
 * Ends the Favor list's pull-to-refresh state, then shows a no-content status on its loading view
 * when no adapter exists yet or the adapter has no rows.
 */
package fm.yuyin.android.ui.fragment;

final class FavorEmptyCheck implements Runnable {
    final FavorFragment fragment;

    FavorEmptyCheck(FavorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.refreshList.onRefreshComplete();
        if (this.fragment.favorAdapter == null || this.fragment.favorAdapter.getCount() <= 0) {
            this.fragment.refreshList.getLoadingView().showStatus("没有内容");
        } else {
            this.fragment.getHostActivity();
        }
    }
}
