/*
 * Offline-content screen with two tabs: one lists downloads in progress, the other shows four
 * offline sections (favorites, recommended and two rankings), each with a start button.
 * onViewCreated binds the views, restores the tab from the static currentTabId, and reads each
 * section's counts from ArticleDb into fields before labelling the buttons from them. It also
 * registers EventBus and DownloadManager listeners. Section buttons build a list URL and go
 * through startDownload, which may ask for confirmation in a TipDialog before running
 * DownloadArticlesTask. Section rows open OfflineContentFragment with a type_key, and taps on
 * download rows pause, resume or play according to the item's status.
 */
package fm.yuyin.android.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import fm.yuyin.android.MainActivity;
import fm.yuyin.android.MyApplication;
import fm.yuyin.android.R;
import fm.yuyin.android.data.ApiClient;
import fm.yuyin.android.data.DataStore;
import fm.yuyin.android.data.EventBus;
import fm.yuyin.android.data.Processor;
import fm.yuyin.android.data.UserItem;
import fm.yuyin.android.data.UserManager;
import fm.yuyin.android.music.TrackService;
import fm.yuyin.android.offline.listener.DownloadListener;
import fm.yuyin.android.offline.store.ArticleDb;
import fm.yuyin.android.offline.store.ArticleItem;
import fm.yuyin.android.offline.store.DownloadManager;
import fm.yuyin.android.offline.store.FavorStore;
import fm.yuyin.android.offline.store.OfflineCountStore;
import fm.yuyin.android.ui.dialog.TipDialog;
import fm.yuyin.android.util.SystemUtil;

import java.util.List;

/**
 * Offline content management
 * 
 */
public class OfflineFragment extends BaseTopFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener, DownloadListener {

	Button rank1Button, rank2Button, recommendButton, favorButton;
	View offlineTab;
	View downloadTab;
	ListView downloadList;
	View downloadListLayout;
	View offlineLayout;
	TextView favorCountView;
	Button clearButton;
	/**
	 * Static, so the selected tab outlives this fragment instance and the next onViewCreated
	 * reopens it. It starts as the download tab, and onClick compares against it to ignore taps on
	 * the tab already shown.
	 */
	private static int currentTabId = R.id.download;

	View favorItem;
	View recommendItem;
	View rank1Item;
	View rank2Item;
	/**
	 * Track counts per section, filled by refreshCounts and read by refreshButtonTexts; they stay
	 * zero until refreshCounts first runs.
	 */
	int favorTrackCount;
	int rank1TrackCount;
	int rank2TrackCount;
	int recommendTrackCount;
	int totalCount;

	Processor offlineListener;

	Processor contentListener;

	/**
	 * Reads the track lists for types 2, 3, 5 and 6 and stores their sizes; these are the same
	 * values onClick uses for favorites, recommended, rank1 and rank2. It also stores the total
	 * from OfflineCountStore. Each call queries the database again, so it must run before
	 * refreshButtonTexts for the labels to reflect current data.
	 */
	final void refreshCounts() {
		this.favorTrackCount = ArticleDb.getInstance(getActivity()).getTrackList(2).size();
		this.recommendTrackCount = ArticleDb.getInstance(getActivity()).getTrackList(3).size();
		this.rank1TrackCount = ArticleDb.getInstance(getActivity()).getTrackList(5).size();
		this.rank2TrackCount = ArticleDb.getInstance(getActivity()).getTrackList(6).size();
		this.totalCount = OfflineCountStore.getInstance(getActivity()).getCount();

		// The article counts stay local; they feed only the summary strings below.
		int favorArticleCount = ArticleDb.getInstance(getActivity()).getArticleList(2).size();
		int recommendArticleCount = ArticleDb.getInstance(getActivity()).getArticleList(3).size();
		int rank1ArticleCount = ArticleDb.getInstance(getActivity()).getArticleList(5).size();
		int rank2ArticleCount = ArticleDb.getInstance(getActivity()).getArticleList(6).size();

		// count summaries, built but not used
		String totalText = ">>>" + this.totalCount;
		String trkCount = ">" + this.favorTrackCount + ">"
				+ this.recommendTrackCount + ">" + this.rank1TrackCount + ">"
				+ this.rank2TrackCount;
		String itCount = ">" + favorArticleCount + ">" + recommendArticleCount
				+ ">" + rank1ArticleCount + ">" + rank2ArticleCount;
	}

	/**
	 * Decides whether a download of section type from url can start now. With no network it only
	 * shows a toast. If the "set_offline_net" preference is "1" and SystemUtil.isConnecting() is
	 * false, a warning dialog takes over, and NetSettingClickListener gets type and url to
	 * continue on confirm. Otherwise, if ArticleDb already holds articles for this type, a
	 * re-download confirmation is shown; if not, DownloadArticlesTask runs directly. Every branch
	 * returns, so each call yields at most one dialog or one task.
	 */
	public final void startDownload(final int type, final String url) {
		if (SystemUtil.isNetworkAvailable()) {
			if ("1".equals(DataStore.getPreference(MyApplication.context,
					"set_offline_net"))) {
				if (!SystemUtil.isConnecting()) {
					final TipDialog tipDialog = new TipDialog(
							this.getHostActivity());
					tipDialog.setDialogTitle("警告");
					tipDialog.setContent("当前为非wifi网络,开启自动离线会消耗很大流量 是否继续?");
					tipDialog.getCancelButton().setOnClickListener(
							new CancelClickListener(this, tipDialog));
					tipDialog.getConfirmButton().setOnClickListener(
							new NetSettingClickListener(this, tipDialog, type,
									url));
					tipDialog.show();
					return;
				}
			}
			// A null list and an empty list both count as nothing stored, so the task starts
			// without asking.
			List list = ArticleDb.getInstance(getHostActivity()).getArticleList(type);
			if (list != null && list.size() > 0) {
				final TipDialog tipDialog = new TipDialog(
						this.getHostActivity());
				tipDialog.setDialogTitle("提示");
				tipDialog.setContent("已有离线内容，是否重新离线？");
				tipDialog.getConfirmButton().setOnClickListener(
						new DownloadClickListener(this, tipDialog, url, type));
				tipDialog.getCancelButton().setOnClickListener(
						new DialogDismissClickListener(this, tipDialog));
				tipDialog.show();
				return;
			}
			// The task gets the URL first and the type as a decimal string second; for type 5 the
			// arguments are {url, "5"}.
			new DownloadArticlesTask(this).execute(new String[] { url,
					new StringBuilder(String.valueOf(type)).toString() });
			return;
		} else {
			((MainActivity) getHostActivity()).showToast("当前无网络请链接后重试");
			return;
		}
	}

	/**
	 * Passes the list to ListUpdateRunnable on the UI thread, so callers may be on any thread;
	 * runOnUiThread runs it at once when already on the UI thread. Once the fragment is detached
	 * the host is null and the update is dropped.
	 */
	public final void displayList(final List articleList) {
		if (this.getHostActivity() == null) {
			return;
		}
		this.getHostActivity().runOnUiThread(
				new ListUpdateRunnable(this, articleList));
	}

	/**
	 * Labels each of the four start buttons from its section's track count: one text when the
	 * count is above zero, the other when it is zero. It reads only the fields, so refreshCounts
	 * must run first.
	 */
	final void refreshButtonTexts() {
		if (this.favorTrackCount > 0) {
			this.favorButton.setText("缓存中");
		} else {
			this.favorButton.setText("开始缓存");
		}
		if (this.recommendTrackCount > 0) {
			this.recommendButton.setText("缓存中");
		} else {
			this.recommendButton.setText("开始缓存");
		}

		if (this.rank1TrackCount > 0) {
			this.rank1Button.setText("缓存中");
		} else {
			this.rank1Button.setText("开始缓存");
		}

		if (this.rank2TrackCount > 0) {
			this.rank2Button.setText("缓存中");
		} else {
			this.rank2Button.setText("开始缓存");
		}

	}

	@Override
	public void onClick(View v) {
		int clickId = v.getId();
		// Only the two tab ids can equal currentTabId, so this check never blocks the section rows
		// or buttons.
		if (clickId == currentTabId) // ignore click the same tab
			return;
		// The showPage calls below rely on this cast to MainActivity, which runs even for tab
		// clicks.
		MainActivity activity = (MainActivity) this.getActivity();
		switch (v.getId()) {
		// Uses the same rule as the download case in onViewCreated: the list shows only when its
		// adapter exists and has rows, otherwise the R.id.nothing placeholder shows.
		case R.id.download:
			downloadListLayout.setVisibility(View.VISIBLE);
			if (downloadList.getAdapter() != null
					&& downloadList.getAdapter().getCount() > 0) {
				downloadList.setVisibility(View.VISIBLE);
				downloadListLayout.findViewById(R.id.nothing).setVisibility(
						View.GONE);
			} else {
				downloadListLayout.findViewById(R.id.nothing).setVisibility(
						View.VISIBLE);
			}
			offlineLayout.setVisibility(View.GONE);
			currentTabId = v.getId();
			offlineTab.setSelected(false);
			downloadTab.setSelected(true);
			break;
		case R.id.offline:
			downloadListLayout.setVisibility(View.GONE);
			downloadList.setVisibility(View.GONE);
			offlineLayout.setVisibility(View.VISIBLE);
			currentTabId = v.getId();
			offlineTab.setSelected(true);
			downloadTab.setSelected(false);
			break;
		// Each section row opens an OfflineContentFragment whose "type_key" matches the type that
		// section downloads under: recommend 3, rank1 5, rank2 6, favor 2.
		case R.id.recommend: {
			OfflineContentFragment favorFragment = new OfflineContentFragment();
			Bundle arguments = new Bundle();
			arguments.putInt("type_key", 3);
			favorFragment.setArguments(arguments);
			activity.showPage(favorFragment);
			break;
		}
		case R.id.rank1: {
			OfflineContentFragment favorFragment = new OfflineContentFragment();
			Bundle arguments = new Bundle();
			arguments.putInt("type_key", 5);
			favorFragment.setArguments(arguments);
			activity.showPage(favorFragment);
			break;
		}
		case R.id.rank2: {
			OfflineContentFragment favorFragment = new OfflineContentFragment();
			Bundle arguments = new Bundle();
			arguments.putInt("type_key", 6);
			favorFragment.setArguments(arguments);
			activity.showPage(favorFragment);
			break;
		}
		case R.id.favor: {
			OfflineContentFragment favorFragment = new OfflineContentFragment();
			Bundle arguments = new Bundle();
			arguments.putInt("type_key", 2);
			favorFragment.setArguments(arguments);
			activity.showPage(favorFragment);
			break;
		}
		// Favorites are per user: with no current user the tap does nothing, otherwise the user's
		// id goes into the list parameters and the result is stored as type 2.
		case R.id.favorButton: {
			UserItem user = UserManager.getInstance().getCurrentUser();
			if (user != null) {
				StringBuilder build = ApiClient.buildListParams(1,
						Integer.MAX_VALUE, 8, null, user.getId());
				startDownload(2, new StringBuilder(String.valueOf(
						ApiClient.apiBase)).append("getlist.php?")
						.append(build.toString()).toString());
			}
			break;
		}
		case R.id.recommendButton: {
			StringBuilder build = ApiClient.buildListParams(1, 20, 5, null,
					null);
			startDownload(3, new StringBuilder(String.valueOf(ApiClient.apiBase)).append("getlist.php?").append(build.toString()).toString());
			break;
		}
		// Clearing is left to ClearCacheClickListener, which runs only if the user confirms the
		// dialog.
		case R.id.clear: {
			final TipDialog tipDialog = new TipDialog(activity);
			tipDialog.setDialogTitle("清除缓存");
			tipDialog.setContent("确认清除所有缓存？");
			tipDialog.getCancelButton().setOnClickListener(
					new DismissClickListener(this, tipDialog));
			tipDialog.getConfirmButton().setOnClickListener(
					new ClearCacheClickListener(this, tipDialog));
			tipDialog.show();
			break;
		}
		// Both ranking buttons use the gettop.php endpoint with action=getlist. They differ only
		// in the third buildListParams argument (1 or 2) and the stored type (5 or 6).
		case R.id.rank1Button: {
			StringBuilder build = ApiClient.buildListParams(1, 20, 1, null,
					null);

			startDownload(5, new StringBuilder(String.valueOf(ApiClient.apiBase)).append("gettop.php?action=getlist&").append(build.toString()).toString());
			break;
		}
		case R.id.rank2Button: {
			StringBuilder build = ApiClient.buildListParams(1, 20, 2, null,
					null);
			startDownload(6, new StringBuilder(String.valueOf(ApiClient.apiBase)).append("gettop.php?action=getlist&").append(build.toString()).toString());
			break;
		}
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		return inflateLayout(R.layout.offline, inflater, container);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Releases the two EventBus listeners registered at the end of onViewCreated, so events
		// after the view is gone do not reach this fragment.
		EventBus.getInstance().unregister(this.contentListener);
		EventBus.getInstance().unregister(this.offlineListener);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only rows of the download list are handled; the cast below assumes that list's adapter
		// is a DownloadAdapter.
		if (parent != this.downloadList) {
			return;
		}
		DownloadAdapter adapter = (DownloadAdapter) parent.getAdapter();
		ArticleItem item = adapter.getItemAt(position);
		DownloadManager downloadManager = DownloadManager
				.getInstance(this.getHostActivity());

		final int status = item.getStatus();
		String message = "onItemClick >" + item;
		// Statuses 1 and 3 pause the task, 2 and 4 resume it, and 5 plays the item's track; any
		// other status does nothing.
		switch (status) {
		case 1: {
			downloadManager.pauseTask(item);
			break;
		}
		case 2: {
			downloadManager.resumeTask(item);
			break;
		}
		case 3: {
			downloadManager.pauseTask(item);
			break;
		}
		case 4: {
			downloadManager.resumeTask(item);
			break;
		}
		case 5: {
			TrackService trackService = TrackService
					.getInstance(this.getHostActivity());
			// The stored JSON is parsed back into an article to get its track, which plays with
			// false as the second playTrack argument.
			trackService.playTrack(
					ApiClient.parseArticle(item.getJson(), false).getTrack(),
					false);
		}
		}

	}

	@Override
	public void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the tab id under "mCurrentIndex", but the tab shown next time comes from the
		// static field.
		outState.putInt("mCurrentIndex", currentTabId);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		this.downloadTab = view.findViewById(R.id.download);
		this.offlineTab = view.findViewById(R.id.offline);

		downloadList = (ListView) view.findViewById(R.id.downloadList);
		offlineLayout = view.findViewById(R.id.offlinelayout);
		downloadListLayout = view.findViewById(R.id.downloadListLayout);
		favorCountView = (TextView) view.findViewById(R.id.favorcount);

		favorButton = (Button) view.findViewById(R.id.favorButton);
		recommendButton = (Button) view.findViewById(R.id.recommendButton);
		rank1Button = (Button) view.findViewById(R.id.rank1Button);
		rank2Button = (Button) view.findViewById(R.id.rank2Button);
		favorButton.setOnClickListener(this);
		recommendButton.setOnClickListener(this);
		rank1Button.setOnClickListener(this);
		rank2Button.setOnClickListener(this);

		clearButton = (Button) view.findViewById(R.id.clear);
		clearButton.setOnClickListener(this);
		this.favorItem = view.findViewById(R.id.favor);

		this.rank1Item = view.findViewById(R.id.rank1);
		this.rank2Item = view.findViewById(R.id.rank2);
		this.recommendItem = view.findViewById(R.id.recommend);

		this.favorItem.setOnClickListener(this);
		this.rank1Item.setOnClickListener(this);
		this.rank2Item.setOnClickListener(this);
		this.recommendItem.setOnClickListener(this);

		this.downloadTab.setOnClickListener(this);
		this.offlineTab.setOnClickListener(this);

		// Registers this fragment as a DownloadListener so download events reach it.
		DownloadManager.getInstance(this.getHostActivity()).addListener(this);
		downloadList.setOnItemClickListener(this);

		// Restores the tab held in currentTabId. On the download tab, a missing or empty adapter
		// hides the list and shows the placeholder instead.
		switch (currentTabId) {
		case R.id.download:
			downloadListLayout.setVisibility(View.VISIBLE);
			if (downloadList.getAdapter() != null
					&& downloadList.getAdapter().getCount() > 0) {
				downloadList.setVisibility(View.VISIBLE);
				downloadListLayout.findViewById(R.id.nothing).setVisibility(
						View.GONE);
			} else {
				downloadList.setVisibility(View.GONE);
				downloadListLayout.findViewById(R.id.nothing).setVisibility(
						View.VISIBLE);
			}
			offlineLayout.setVisibility(View.GONE);
			this.offlineTab.setSelected(false);
			this.downloadTab.setSelected(true);
			break;
		case R.id.offline:
			downloadListLayout.setVisibility(View.GONE);
			downloadList.setVisibility(View.GONE);
			offlineLayout.setVisibility(View.VISIBLE);
			this.offlineTab.setSelected(true);
			this.downloadTab.setSelected(false);
			break;
		}

		// The listeners are kept in fields so onDestroyView can unregister these exact instances.
		this.contentListener = new OfflineCountListener(this);
		this.offlineListener = new OfflineRefreshListener(this);

		// Counts must load before the labels are set, because refreshButtonTexts reads only the
		// count fields.
		refreshCounts();
		refreshButtonTexts();
		// register event
		EventBus eventBus = EventBus.getInstance();
		// Registered under event ids 5 and 18; onDestroyView removes both.
		eventBus.register(5, contentListener);
		eventBus.register(18, this.offlineListener);
		FavorStore.getInstance(this.getHostActivity()).loadPages();

	}
}
