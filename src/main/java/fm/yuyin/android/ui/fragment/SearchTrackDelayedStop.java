/*
 * Posted 200 ms after a track search response to end the fragment's pull-to-refresh indicator,
 * reaching the fragment through the callback.
 */
package fm.yuyin.android.ui.fragment;

final class SearchTrackDelayedStop implements Runnable {
    SearchTrackLoadCallback callback;

    SearchTrackDelayedStop(SearchTrackLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.fragment.pullRefreshList.onRefreshComplete();
    }
}
