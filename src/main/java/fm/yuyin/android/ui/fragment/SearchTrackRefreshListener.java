/*
 * Pull-to-refresh listener for SearchTrackFragment. Pulling down does nothing, and pulling up
 * loads the next page for the current keyword.
 */
package fm.yuyin.android.ui.fragment;

import fm.yuyin.android.ui.widget.pulltoRefresh.PullToRefreshBase;
import fm.yuyin.android.ui.widget.pulltoRefresh.PullToRefreshListener;

final class SearchTrackRefreshListener implements PullToRefreshListener {
    SearchTrackFragment fragment;

    SearchTrackRefreshListener(SearchTrackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase refreshView) {
        SearchTrackFragment fragment = this.fragment;
        String keyword = fragment.keyword;
        fragment = this.fragment;
        // pageIndex is raised before the request, and SearchTrackLoadCallback lowers it if the
        // page is empty or fails. For example, 2 goes to 3 and then back to 2.
        int pageIndex = fragment.pageIndex + 1;
        fragment.pageIndex = pageIndex;
        fragment.searchTracks(keyword, pageIndex);
    }
}
