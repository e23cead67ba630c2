/*
 * Shows the top-level ranking menu. It has three fixed entries built in onViewCreated, and each
 * carries a ranking type in its score field and a raw resource id in its position field. A tapped
 * entry opens the member ranking for type 3, or the article ranking for any other type, and passes
 * the entry's name and type as arguments. On the first view creation, the adapter is filled with
 * the entries and getTopAll is requested through RankCallback. Later view creations reattach the
 * existing adapter.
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
import fm.yuyin.android.data.NodesListener;
import fm.yuyin.android.ui.widget.pulltoRefresh.PullToRefreshListView;

import java.util.List;

public class RankFragment extends BaseFragment implements
        AdapterView.OnItemClickListener, NodesListener {
    ListView listView;
    PullToRefreshListView refreshListView;
    RankAdapter2 adapter;

    @Override
    public final void onFailure() {

    }

    @Override
    public final void onNodesLoaded(int count, List list) {
    }

    @Override
    public final void onLoad() {
        super.onLoad();
        // Each load scrolls the list back to its first row.
        listView.setSelection(0);
    }

    @Override
    public View onCreateView(LayoutInflater li, ViewGroup c, Bundle bs) {
        return inflateLayout(R.layout.pullrefreshlist, li, c);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the adapter so the list no longer holds it after detach.
        listView.setAdapter(null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View aV, int position,
            long id) {
        MainActivity mainActivity = (MainActivity) getHostActivity();
        if (mainActivity != null) {
            RankItem localRecord = (RankItem) ((ListAdapter) parent
                    .getAdapter()).getItem(position);
            Bundle arguments = new Bundle();
            arguments.putString("name", localRecord.name);
            // The score field doubles as the ranking type. The "文章" entry, with score 1, opens
            // RankArticleFragment with type 1, and "会员", with score 3, opens RankUserFragment.
            arguments.putInt("type", localRecord.score);
            // type 3 is the member ranking, everything else lists articles
            if (localRecord.score == 3) {
                RankUserFragment userRankFragment = new RankUserFragment();
                userRankFragment.setArguments(arguments);
                mainActivity.showPage(userRankFragment);
            } else {
                RankArticleFragment articleRankFragment = new RankArticleFragment();
                articleRankFragment.setArguments(arguments);
                mainActivity.showPage(articleRankFragment);
            }

        }
    }

    @Override
    public void onViewCreated(View v, Bundle si) {
        super.onViewCreated(v, si);
        refreshListView = (PullToRefreshListView) v
                .findViewById(R.id.pull_refresh_list);
        refreshListView.setMode(fm.yuyin.android.ui.widget.pulltoRefresh.RefreshMode.BOTH);
        listView = (ListView) refreshListView.getRefreshableView();
        refreshListView.setOnRefreshListener(new RankFragmentRefreshListener(this));
        listView.setOnItemClickListener(this);
        RankItem item1 = new RankItem();
        item1.name = "有声电台";
        item1.score = 2;
        // The position field holds a raw resource id here, not a list index.
        item1.position = R.raw.rank1;

        RankItem item2 = new RankItem();
        item2.name = "文章";
        item2.score = 1;
        item2.position = R.raw.rank2;

        RankItem item3 = new RankItem();
        item3.name = "会员";
        item3.score = 3;
        item3.position = R.raw.rank3;
        // The three items are built on every view creation but added only to a new adapter, so the
        // menu never gets duplicate entries.
        if (adapter != null) {
            listView.setAdapter(adapter);
        } else {
            adapter = new RankAdapter2(this);
            adapter.items.add(item1);
            adapter.items.add(item2);
            adapter.items.add(item3);
            listView.setAdapter(adapter);
            ApiClient.getTopAll(new RankCallback(this));
        }

    }

}
