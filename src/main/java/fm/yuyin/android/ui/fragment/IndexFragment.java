package fm.yuyin.android.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fm.yuyin.android.R;
import fm.yuyin.android.ui.recommend.RecommendGridLayout;
import fm.yuyin.android.ui.recommend.RefreshGridLayout;

/**
 * 首页，推荐，最新，排行榜
 */
public class IndexFragment extends BaseTopFragment implements View.OnClickListener {
	
	RefreshGridLayout indexView;
	View lastestTab;
	View recommendTab;
	View rankTab;
	ViewGroup container;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflateLayout(R.layout.home, inflater, container);
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		lastestTab = view.findViewById(R.id.lastest);
		recommendTab = view.findViewById(R.id.recommend);
		rankTab = view.findViewById(R.id.rank);
		container = (ViewGroup)view.findViewById(R.id.homecontainer);

		lastestTab.setOnClickListener(this);
		recommendTab.setOnClickListener(this);
		rankTab.setOnClickListener(this);
		
		// The grid page is built in code and placed into the container, not swapped in as a
		// fragment.
		indexView = new RecommendGridLayout(getHostActivity());
		// imageFetcher must already be set when the view is created.
		indexView.setImageLoader(imageFetcher);
		indexView.inflateContent();
		container.addView(indexView);
	}
}
