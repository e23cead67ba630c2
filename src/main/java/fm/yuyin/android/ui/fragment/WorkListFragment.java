/*
 * Search results list for the keyword given in the arguments, which also serves as the title,
 * loaded page by page starting from page 0. loadPage asks ApiClient.searchTracks with a
 * SearchResultHandler that carries the page number. Results come back through onSearchResult or
 * onFailure and are posted to the list. Only pulling from the end is enabled, through
 * WorkListRefreshListener. As in WorkBigListFragment, a kept adapter is reattached on view
 * recreation instead of reloading.
 */
package fm.yuyin.android.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import fm.yuyin.android.MainActivity;
import fm.yuyin.android.R;
import fm.yuyin.android.data.ApiClient;
import fm.yuyin.android.data.SearchCallback;
import fm.yuyin.android.data.SearchResultHandler;
import fm.yuyin.android.data.bean.Article;
import fm.yuyin.android.ui.widget.pulltoRefresh.PullToRefreshListView;
import fm.yuyin.android.ui.widget.pulltoRefresh.RefreshMode;

import java.util.List;

public class WorkListFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
        SearchCallback {
    ImageButton backButton;
    Button subscribeButton;
    TextView titleView;
    ListView listView;
    WorkListAdapter adapter;
    PullToRefreshListView refreshList;
    int page;

    String keyword;

    boolean showSubscribe = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateLayout(R.layout.work_list, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        refreshList = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
        refreshList.setMode(RefreshMode.PULL_FROM_END);
        refreshList.setShowIndicator(false);
        refreshList.setScrollStateListener(imageFetcher);

        titleView = (TextView) view.findViewById(R.id.title);
        backButton = (ImageButton) view.findViewById(R.id.back);
        subscribeButton = (Button) view.findViewById(R.id.subscibe);

        listView = (ListView) refreshList.getRefreshableView();

        Bundle bundle = getArguments();

        // Arguments must be set, since show_subscibe and kw are read without a null check.
        showSubscribe = bundle.getBoolean("show_subscibe");
        if (showSubscribe) {
            subscribeButton.setVisibility(View.VISIBLE);
        } else {
            subscribeButton.setVisibility(View.INVISIBLE);
        }

        keyword = bundle.getString("kw");
        // The raw keyword is shown as the title, with no decoding.
        titleView.setText(keyword);
        refreshList.setOnRefreshListener(new WorkListRefreshListener(this));

        listView.setOnItemClickListener(this);
        backButton.setOnClickListener(this);
        subscribeButton.setOnClickListener(this);

        if (adapter == null) {
            // Only a view with no adapter starts over from page 0.
            page = 0;
            loadPage(page);
        } else {
            listView.setAdapter(adapter);
        }
    }

    final void loadPage(int page) {
        ApiClient.searchTracks(keyword, 0, page, 20, 0, 0, 0, 0,
                new SearchResultHandler(page, this));
    }

    @Override
    public final void onSearchResult(final int page, final List tracks, List users, List tags,
            final int total, final int currentPage, final int nextPage) {

        // Only the tracks are used; users, tags, totals and page numbers in the result are ignored
        // here.
        listView.post(new WorkListUpdater(this, tracks));
    }

    @Override
    public final void onFailure() {
        // A failed load steps the page number back by one, down to 0 at least: page 3 becomes 2,
        // while page 0 stays 0.
        if (page > 0) {
            page--;
        }
        // The progress is cleared 500 ms later on the UI thread through the refresh list.
        refreshList.postDelayed(new WorkListDismissProgress(this), 500);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                getHostActivity().onBackPressed();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        MainActivity act = (MainActivity) getHostActivity();
        // The item comes from the list's own adapter, so positions already include any header row
        // of the refresh list.
        Article content = (Article) parent.getAdapter().getItem(position);

        BaseFragment fragment = new ArticleContentFragment();
        Bundle bundle = new Bundle();
        // The chosen Article is handed over as a Parcelable under the key article, the same key
        // WorkBigListFragment uses.
        bundle.putParcelable("article", content);
        fragment.setArguments(bundle);
        act.showPage(fragment);
    }

}
