/*
 * Runnable that calls onRefreshComplete on RelatedUserFragment's pullRefreshGrid to end its
 * refresh indicator.
 */
package fm.yuyin.android.ui.fragment;

final class RelatedUserStopRefresh implements Runnable {
    RelatedUserFragment fragment;

    RelatedUserStopRefresh(RelatedUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.pullRefreshGrid.onRefreshComplete();
    }
}
