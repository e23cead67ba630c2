/*
 * Paged article list for one request type, name and id taken from the fragment arguments, with an
 * optional subscribe toggle. loadPage builds a NodeListRequest for ApiClient.loadList, which
 * answers through onLoaded or onError. Each answer is posted back to the list as
 * WorkBigListUpdater or WorkBigListEmptyRunnable. Pulls from either end go to
 * WorkBigListRefreshListener. The adapter outlives the view, so a recreated view reattaches it
 * instead of loading again.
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
import fm.yuyin.android.data.NodeListRequest;
import fm.yuyin.android.data.NodeListener;
import fm.yuyin.android.data.bean.Article;
import fm.yuyin.android.ui.widget.pulltoRefresh.PullToRefreshListView;
import fm.yuyin.android.ui.widget.pulltoRefresh.RefreshMode;

import java.net.URLDecoder;
import java.util.List;

public class WorkBigListFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, NodeListener {
    ImageButton backButton;
    Button subscribeButton;
    TextView titleView;
    ListView listView;
    PullToRefreshListView refreshList;
    WorkBigListAdapter adapter;
    int page;
    String requestName;
    /**
     * 7 is the type used when there are no arguments or the request_key entry is missing.
     */
    int requestType = 7;
    String requestId;
    boolean canSubscribe;
    boolean hasSubscribe;

    /**
     * Example: type 2 with name abc sends abc as the search text, while type 7 sends an empty
     * string whatever the name is.
     */
    final void loadPage(int page) {
        // only request type 2 sends the name as its query
        String search = requestType == 2 ? requestName : "";
        NodeListRequest req = new NodeListRequest(this, requestType, page,
                10, search, null);

        ApiClient.loadList(req, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateLayout(R.layout.work_list_big, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        titleView = (TextView) view.findViewById(R.id.title);
        backButton = (ImageButton) view.findViewById(R.id.back);
        subscribeButton = (Button) view.findViewById(R.id.subscibe);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Arguments are read only when present; without them requestName and requestId stay
            // null and the defaults above apply.
            requestType = bundle.getInt("request_key", 7);
            requestName = bundle.getString("request_name_key");
            requestId = bundle.getString("request_id_key");
            canSubscribe = bundle.getBoolean("can_subscibe_key", false);
            hasSubscribe = bundle.getBoolean("has_subscibe_key");
            try {
                // The name arrives URL-encoded and is decoded as UTF-8 for the title; a null name
                // or bad encoding is caught and logs, leaving the title as the layout set it.
                titleView.setText(URLDecoder.decode(requestName, "UTF-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The button label reflects the current state: it offers to unsubscribe when subscribed
        // and to subscribe otherwise.
        if (this.hasSubscribe) {
            subscribeButton.setText("取消订阅");
        } else {
            subscribeButton.setText("订阅");
        }

        if (this.canSubscribe) {
            subscribeButton.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the button's space so the title bar layout does not
            // shift.
            subscribeButton.setVisibility(View.INVISIBLE);
        }

        refreshList = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
        refreshList.setMode(RefreshMode.BOTH);
        refreshList.setShowIndicator(false);
        // imageFetcher receives the list's scroll state changes.
        refreshList.setScrollStateListener(imageFetcher);

        listView = (ListView) refreshList.getRefreshableView();
        listView.setOnItemClickListener(this);

        backButton.setOnClickListener(this);
        subscribeButton.setOnClickListener(this);

        refreshList.setOnRefreshListener(new WorkBigListRefreshListener(this));

        if (adapter == null) {
            // A first view starts from page 1, unlike WorkListFragment, which starts from 0.
            page = 1;
            loadPage(page);
        } else {
            listView.setAdapter(adapter);
        }
    }

    @Override
    public final void onLoaded(int reqType, int page, List lst) {
        String message = ">>" + lst.size();
        // The list update is posted so it runs on the UI thread, carrying the request type along
        // with the items.
        listView.post(new WorkBigListUpdater(this, reqType, lst));
    }

    @Override
    public final void onError(int reqType, int state) {
        // The empty-state runnable runs 500 ms later, on the UI thread, through the refresh list.
        refreshList.postDelayed(new WorkBigListEmptyRunnable(this), 500);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                getHostActivity().onBackPressed();
                break;

            case R.id.subscibe:
                // Which call is made depends on hasSubscribe as it is now; the callbacks receive
                // the server's answer.
                if (this.hasSubscribe) {
                    ApiClient.delTagFav(requestId, new WorkBigListUnsubscribeCallback(this));
                } else {
                    ApiClient.addTagFav(requestId, new WorkBigListSubscribeCallback(this));
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        MainActivity act = (MainActivity) getHostActivity();
        // The item comes from the list's own adapter, so header rows added by the refresh list are
        // already counted in position.
        Article content = (Article) parent.getAdapter().getItem(position);

        BaseFragment fragment = new ArticleContentFragment();
        Bundle bundle = new Bundle();
        // The chosen Article is handed over whole as a Parcelable under the key article.
        bundle.putParcelable("article", content);
        fragment.setArguments(bundle);
        act.showPage(fragment);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends any refresh in progress, so the indicator is not left spinning when the user comes
        // back.
        refreshList.onRefreshComplete();
    }

}
