/*
 * Runnable that ends the pull-to-refresh animation on the work list's refresh view.
 */
package fm.yuyin.android.ui.fragment;

final class WorkListDismissProgress implements Runnable {

    final WorkListFragment fragment;

    WorkListDismissProgress(WorkListFragment workListFragment){
        this.fragment = workListFragment;
    }

    public final void run() {
        fragment.refreshList.onRefreshComplete();
    }

}
