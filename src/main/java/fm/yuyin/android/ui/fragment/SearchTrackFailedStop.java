/*
 * Posted 200 ms after a failed track search request to end the fragment's pull-to-refresh
 * indicator, reaching the fragment through the callback.
 */
package fm.yuyin.android.ui.fragment;

final class SearchTrackFailedStop implements Runnable {
    SearchTrackLoadCallback callback;

    SearchTrackFailedStop(SearchTrackLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.fragment.pullRefreshList.onRefreshComplete();
    }
}
