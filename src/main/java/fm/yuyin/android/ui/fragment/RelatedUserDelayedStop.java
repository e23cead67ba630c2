/*
 * Posted by RelatedUserLoadedTask 500 ms after a page is applied. It ends the grid's
 * pull-to-refresh indicator on the fragment reached through that task.
 */
package fm.yuyin.android.ui.fragment;

final class RelatedUserDelayedStop implements Runnable {
    RelatedUserLoadedTask loadTask;

    RelatedUserDelayedStop(RelatedUserLoadedTask loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public final void run() {
        loadTask.fragment.pullRefreshGrid.onRefreshComplete();
    }
}
