/*
 * Shows a feed of articles in a pullable list and opens ArticleContentFragment for the article
 * tapped. The constructor builds the adapter, so it lives as long as the fragment, and
 * onViewCreated loads page 1 only while the adapter is empty. loadArticles sends a NodeListRequest
 * of 30 items per page through ApiClient.loadFeed. Results come back to onLoaded, which posts
 * TrendsListUpdateRunnable to the list, and failures come back to onError, which schedules
 * TrendsEmptyCheckRunnable half a second later.
 */
package fm.yuyin.android.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import fm.yuyin.android.MainActivity;
import fm.yuyin.android.R;
import fm.yuyin.android.data.ApiClient;
import fm.yuyin.android.data.NodeListRequest;
import fm.yuyin.android.data.NodeListener;
import fm.yuyin.android.data.bean.Article;
import fm.yuyin.android.ui.widget.pulltoRefresh.PullToRefreshListView;
import fm.yuyin.android.ui.widget.pulltoRefresh.RefreshMode;

import java.util.List;

public class TrendsFragment extends BaseTopFragment implements AdapterView.OnItemClickListener, NodeListener {

    PullToRefreshListView pullRefreshList;
    ListView listView;
    TrendsArticleAdapter articleAdapter;
    /**
     * Set back to 1 in onViewCreated before a first load.
     */
    int pageIndex = 1;

    public TrendsFragment() {
        super();
        articleAdapter = new TrendsArticleAdapter(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        MainActivity activity = (MainActivity) getHostActivity();
        ListAdapter adapter = (ListAdapter) parent.getAdapter();
        Article article = (Article) adapter.getItem(position);
        BaseFragment fragment = new ArticleContentFragment();
        Bundle bundle = new Bundle();
        // The article id is copied from the postid field of the article's JSON before the article
        // is passed on as a Parcelable.
        article.setArticleId(article.getJson().optString("postid"));
        bundle.putParcelable("article", article);
        fragment.setArguments(bundle);
        activity.showPage(fragment);
    }

    @Override
    public final void onLoaded(final int requestType, final int priority, List result) {
        MainActivity activity = (MainActivity) getHostActivity();
        // Skipped when the fragment has no host activity.
        if (activity != null) {
            // Posting to listView runs the adapter update on the UI thread, and the requestType
            // and result go along with it.
            listView.post(new TrendsListUpdateRunnable(this, requestType, result));
        }
    }

    @Override
    public final void onError(int requestType, int responseCode) {
        // Waits 500 ms on the pull list, whatever the requestType or responseCode.
        pullRefreshList.postDelayed(new TrendsEmptyCheckRunnable(this), 500);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pullRefreshList = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
        pullRefreshList.setMode(RefreshMode.BOTH);
        pullRefreshList.setShowIndicator(false);
        pullRefreshList.setOnRefreshListener(new TrendsRefreshListener(this));
        pullRefreshList.setScrollStateListener(imageFetcher);
        listView = (ListView) pullRefreshList.getRefreshableView();
        listView.setOnItemClickListener(this);
        listView.setAdapter(articleAdapter);
        if (articleAdapter.getCount() == 0) {
            pageIndex = 1;
            loadArticles(pageIndex, true);
        }
    }


    final void loadArticles(int pageIndex, boolean fromScratch) {
        String lastId = "";
        // Only pages after 1 send the id of the last article shown; page 1 or an empty adapter
        // sends an empty lastId. For example, page 2 with 30 loaded articles sends the id of the
        // article at index 29.
        if (articleAdapter != null && articleAdapter.getCount() > 0 && pageIndex > 1) {
            lastId = articleAdapter.getArticle(articleAdapter.getCount() - 1).getArticleId();
        }
        // The request carries this fragment as listener, type 0, the page, a page size of 30, the
        // lastId cursor and null; fromScratch goes to loadFeed unchanged.
        ApiClient.loadFeed(new NodeListRequest(this, 0, pageIndex, 30, lastId, null), fromScratch);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateLayout(R.layout.trends, inflater, container);
    }
}
