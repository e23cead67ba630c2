/*
 * Shows stored offline items of one kind, chosen by the "type_key" argument. onViewCreated sets
 * the title from that type. The first time, it also creates the adapter and starts
 * LoadContentTask. It registers two EventBus processors, which onDestroyView unregisters. Tapping
 * a row fetches the Article for its content id through ApiClient.getArticle and opens it in an
 * ArticleContentFragment, and the back button calls the host's onBackPressed.
 */
package fm.yuyin.android.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import fm.yuyin.android.MainActivity;
import fm.yuyin.android.R;
import fm.yuyin.android.offline.store.ArticleItem;
import fm.yuyin.android.data.ApiClient;
import fm.yuyin.android.data.EventBus;
import fm.yuyin.android.data.Processor;
import fm.yuyin.android.data.bean.Article;

public class OfflineContentFragment extends BaseFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	Processor articleListener;
	Processor updateListener;
	ListView contentList;
	TextView titleView;
	ImageButton backButton;
	OfflineContentAdapter contentAdapter;
	/**
	 * Set only when arguments exist, so it stays 0 when there are none, while the local type then
	 * defaults to 2.
	 */
	int contentType;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflateLayout(R.layout.offline_content, inflater, container);
		return root;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getInstance().unregister(articleListener);
		EventBus.getInstance().unregister(updateListener);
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
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		contentList = (ListView) view.findViewById(R.id.listview);
		titleView = (TextView) view.findViewById(R.id.title);
		backButton = (ImageButton) view.findViewById(R.id.back);
		backButton.setOnClickListener(this);
		int type = 2;
		Bundle args = getArguments();
		if (args != null) {
			// Bundle.getInt returns 0 for a missing key, and type 0 matches no title branch below.
			type = args.getInt("type_key");
			contentType = type;
		}
		// Only types 2, 3, 5 and 6 set a title. Any other value leaves the layout's own text.
		if (type == 2) {
			titleView.setText("收藏");
		} else if (type == 3) {
			titleView.setText("推荐");
		} else if (type == 5
				|| type == 6) {
			if (type == 5)
				titleView.setText("文章");
			else
				titleView.setText("有声电台");
		}
		// The adapter and the load task are created only once. A recreated view reuses the loaded
		// adapter.
		if (contentAdapter == null) {
			contentAdapter = new OfflineContentAdapter(this);
			new LoadContentTask(this).execute(type);
		}
		contentList.setAdapter(contentAdapter);
		contentList.setOnItemClickListener(this);
		// New listeners are made on each view creation, pairing with the unregister calls in
		// onDestroyView.
		articleListener = new OfflineDataListener(this);
		updateListener = new ContentChangeListener(this);
		EventBus.getInstance().register(18,
				articleListener);
		EventBus.getInstance().register(19,
				updateListener);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		MainActivity hostActivity = (MainActivity) getHostActivity();
		ArticleItem item = (ArticleItem) parent.getAdapter()
				.getItem(position);
		String debug = ">>" + item.getContentId();
		// The article is fetched by the row's content id and handed to the content page as a
		// Parcelable argument.
		Article article = ApiClient.getArticle(item.getContentId(), false);
		BaseFragment contentFragment = new ArticleContentFragment();
		Bundle bundle = new Bundle();
		bundle.putParcelable("article", article);
		contentFragment.setArguments(bundle);
		hostActivity.showPage(contentFragment);
	}
}
