/*
 * Shows two fixed ranking entries and opens the matching offline content on tap. onViewCreated
 * builds the RankAdapter once and keeps it in a field, so a recreated view reuses it without
 * adding the items again. onItemClick maps each entry's score to the type_key that
 * OfflineContentFragment reads.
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
import fm.yuyin.android.ui.widget.pulltoRefresh.RefreshMode;
import fm.yuyin.android.ui.widget.pulltoRefresh.PullToRefreshListView;

public class OfflineRankFragment extends BaseFragment implements
		AdapterView.OnItemClickListener {
	RankAdapter rankAdapter;
	PullToRefreshListView pullRefreshList;
	ListView rankList;

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		return inflateLayout(R.layout.offline_rank, inflater, container);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		MainActivity activity = (MainActivity) this.getHostActivity();
		if (activity != null) {
			ListAdapter listAdapter = (ListAdapter) parent.getAdapter();
			final RankItem item = (RankItem) listAdapter.getItem(position);
			Bundle arguments = new Bundle();
			// Score 2 maps to type 6 and any other score to 5. The score-2 row built here gets 6
			// and the score-1 row gets 5, the same types OfflineFragment uses for its rank
			// sections.
			final int typeKey = item.score == 2 ? 6 : 5;
			arguments.putInt("type_key", typeKey);

			// A score of 3 opens nothing; neither row built in onViewCreated has that score.
			if (item.score != 3) {
				OfflineContentFragment contentFragment = new OfflineContentFragment();
				contentFragment.setArguments(arguments);
				activity.showPage(contentFragment);
			}
		}

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		pullRefreshList = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
		// Both pull directions are enabled, and PullRefreshListener handles the refresh.
		pullRefreshList.setMode(RefreshMode.BOTH);
		rankList = (ListView) pullRefreshList.getRefreshableView();

		pullRefreshList.setOnRefreshListener(new PullRefreshListener(this));
		rankList.setOnItemClickListener(this);

		RankItem voiceStationItem = new RankItem();
		voiceStationItem.name = "有声电台";
		voiceStationItem.score = 2;
		
		RankItem articleItem = new RankItem();
		articleItem.name = "文章";
		articleItem.score = 1;
		
		// The two RankItem objects above are built on every call but added only when the adapter
		// is first created.
		if(rankAdapter != null){
			rankList.setAdapter(rankAdapter);
		}else{
			rankAdapter = new RankAdapter(this);
			rankAdapter.items.add(voiceStationItem);
			rankAdapter.items.add(articleItem);
			rankList.setAdapter(rankAdapter);
		}
	}

}
