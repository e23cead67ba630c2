/*
 * Shows a paged list of a user's fans, or of the users they follow, chosen by the "key_gettype"
 * argument. loadPage asks ApiClient for 30 users per page, with a FansOrFollowFetchCallback that
 * carries the page number. Pull-to-refresh in both directions goes through
 * FansOrFollowRefreshListener. A FansOrFollowDataListener is registered on the EventBus for event
 * 14 while the view exists.
 */
package fm.yuyin.android.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;

import fm.yuyin.android.MainActivity;
import fm.yuyin.android.R;
import fm.yuyin.android.data.ApiClient;
import fm.yuyin.android.data.EventBus;
import fm.yuyin.android.data.Processor;
import fm.yuyin.android.ui.widget.pulltoRefresh.PullToRefreshListView;
import fm.yuyin.android.ui.widget.pulltoRefresh.RefreshMode;

public class FansOrFollowFragment extends BaseFragment implements
		View.OnClickListener
{
	ImageButton backButton;
	PullToRefreshListView refreshList;
	TextView titleView;
	ListView listView;
	FansOrFollowAdapter userAdapter;
	Processor userListener;
	String userId;
	int page;
	/**
	 * 1 selects fans; any other value selects following.
	 */
	int listType;

	public FansOrFollowFragment()
	{
		page = 1;
		listType = 1;
	}

	private JsonHttpResponseHandler createCallback(int pageNum)
	{
		// Each request gets its own callback, which is given the page number it asked for.
		return new FansOrFollowFetchCallback(this, pageNum);
	}

	final void loadPage(int pageNum)
	{
		if (listType == 1)
		{
			ApiClient.getFans(userId, pageNum, 30, createCallback(pageNum));
			return;
		}
		ApiClient.getFollowing(userId, pageNum, 30, createCallback(pageNum));
	}

	@Override
	public void onClick(View view)
	{
		MainActivity mainPage = (MainActivity) getHostActivity();
		switch (view.getId())
		{
		case R.id.back:
			mainPage.onBackPressed();
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View view = inflateLayout(R.layout.fans_follow, inflater, container);
		userListener = new FansOrFollowDataListener(this);
		EventBus.getInstance();
		// Registered here and removed in onDestroyView, so each created view holds one
		// registration.
		EventBus.register(14, userListener);
		return view;
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		EventBus.getInstance().unregister(userListener);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		// Arguments are required here, since getArguments() is used without a null check. A
		// missing "key_gettype" reads as 0, which shows the following list.
		Bundle bundle = getArguments();
		userId = bundle.getString("key_userid");
		listType = bundle.getInt("key_gettype");
		String nickname = bundle.getString("key_username");
		backButton = (ImageButton) view.findViewById(R.id.back);
		backButton.setOnClickListener(this);
		titleView = (TextView) view.findViewById(R.id.title);
		if (listType == 1)
		{
			// A missing name prints as "null" through String.valueOf, giving "null的粉丝".
			titleView.setText((new StringBuilder(String.valueOf(nickname)))
					.append("的粉丝").toString());
		}
		else
		{
			titleView.setText((new StringBuilder(String.valueOf(nickname)))
					.append("的关注").toString());
		}

		refreshList = (PullToRefreshListView) view
				.findViewById(R.id.pull_refresh_list);
		refreshList.setMode(RefreshMode.BOTH);
		refreshList.setShowIndicator(false);
		refreshList.setOnRefreshListener(new FansOrFollowRefreshListener(this));
		refreshList.setScrollStateListener(imageFetcher);
		listView = (ListView) refreshList.getRefreshableView();
		// The adapter survives view recreation, and only a new adapter triggers the load of page
		// 1.
		if (userAdapter == null)
		{
			userAdapter = new FansOrFollowAdapter(this);
			page = 1;
			loadPage(1);
		}
		listView.setAdapter(userAdapter);
	}
}
