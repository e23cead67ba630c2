/*
 * Runs on the UI thread: it shows the result layout, then puts a page of track results in the
 * list. refreshMode 1 installs a new TrackSearchAdapter, dropping earlier rows. Any other mode
 * appends to the current adapter.
 */
package fm.yuyin.android.ui.fragment;

import java.util.List;

final class SearchTrackLoadedTask implements Runnable {
    SearchTrackLoadCallback callback;
    private final int refreshMode;
    private final List results;

    SearchTrackLoadedTask(SearchTrackLoadCallback callback, int refreshMode, List results) {
        this.callback = callback;
        this.refreshMode = refreshMode;
        this.results = results;
    }

    @Override
    public final void run() {
        this.callback.fragment.showResultLayout();
        if (refreshMode == 1) {
            this.callback.fragment.resultAdapter = new TrackSearchAdapter(this.callback.fragment,
                    this.results);
            this.callback.fragment.listView.setAdapter(this.callback.fragment.resultAdapter);
        } else {
            // Appending needs the adapter already created by a page-1 load, so resultAdapter must
            // not be null here.
            this.callback.fragment.resultAdapter.addItems(this.results);
            this.callback.fragment.resultAdapter.notifyDataSetChanged();
        }
    }
}
