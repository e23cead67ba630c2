/*
 * Runnable for a search that found nothing. It ends SearchResultFragment's list refresh and shows
 * 没有结果 (no results) in the loading view.
 */
package fm.yuyin.android.ui.fragment;

final class SearchResultEmptyTask implements Runnable {
    SearchResultFragment fragment;

    SearchResultEmptyTask(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.pullRefreshList.onRefreshComplete();
        fragment.pullRefreshList.getLoadingView().showStatus("没有结果");
    }
}
