/*
 * Installs a new SearchResultAdapter over a loaded result list, replacing any earlier adapter,
 * after ending the refresh indicator.
 */
package fm.yuyin.android.ui.fragment;

import java.util.List;

final class SearchResultLoadedTask implements Runnable {
    SearchResultFragment fragment;
    private final List results;

    SearchResultLoadedTask(SearchResultFragment fragment, List results) {
        this.fragment = fragment;
        this.results = results;
    }

    @Override
    public final void run() {
        fragment.pullRefreshList.onRefreshComplete();

        fragment.adapter = new SearchResultAdapter(fragment, this.results);

        fragment.listView.setAdapter(fragment.adapter);
        // An empty list still gets a new adapter, so the old rows disappear before the no-results
        // status shows. results must be non-null because its size is read here.
        if (this.results.size() == 0) {
            fragment.pullRefreshList.getLoadingView().showStatus("没有结果");
        }
    }
}
