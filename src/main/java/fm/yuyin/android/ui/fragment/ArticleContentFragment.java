/*
 * Shows one article in a pull-to-refresh list: a pull header with cover, avatar and title, a
 * content header with track details and a download button, then pages of comments, with a text or
 * voice comment bar at the bottom. onViewCreated binds the views and then fills in the article
 * either from ArticleCache after a short delay or through ApiClient.getSingleArticle, and
 * showArticle then fills both headers, the favourite state and the author-only menu, and may post
 * a share when the arguments ask for it. Comment pages are requested by loadComments and come back
 * through onNodesLoaded or onFailure, which post their work onto the list. A voice comment runs
 * from onRecordStart to onRecordStop, pausing the music track while recording and resuming it
 * afterwards. Several helper objects are built with this fragment as an argument.
 */
package fm.yuyin.android.ui.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.weibo.sdk.android.a_2;

import fm.yuyin.android.MainActivity;
import fm.yuyin.android.R;
import fm.yuyin.android.storage.cache.ArticleCache;
import fm.yuyin.android.offline.store.DownloadManager;
import fm.yuyin.android.offline.store.FavorStore;
import fm.yuyin.android.bitmap.ImageRequest;
import fm.yuyin.android.data.ApiClient;
import fm.yuyin.android.data.DataStore;
import fm.yuyin.android.data.NodesListener;
import fm.yuyin.android.data.NodesRequest;
import fm.yuyin.android.data.UserItem;
import fm.yuyin.android.data.UserManager;
import fm.yuyin.android.data.bean.Article;
import fm.yuyin.android.music.TrackService;
import fm.yuyin.android.recorder.VoicePlayer;
import fm.yuyin.android.recorder.VoiceRecorder;
import fm.yuyin.android.thirdplatform.ThirdPartyManager;
import fm.yuyin.android.ui.cells.PullHeaderLayout;
import fm.yuyin.android.ui.dialog.GestureTipDialog;
import fm.yuyin.android.ui.dialog.ShareDialog;
import fm.yuyin.android.ui.overlay.FlyAnimationView;
import fm.yuyin.android.ui.widget.PullListView;
import fm.yuyin.android.ui.widget.RecordCallback;
import fm.yuyin.android.ui.widget.RecorderLayout;
import fm.yuyin.android.ui.widget.VoiceButton;
import fm.yuyin.android.ui.widget.pulltoRefresh.PullToRefreshPullListView;
import fm.yuyin.android.ui.widget.pulltoRefresh.RefreshMode;
import fm.yuyin.android.util.SystemUtil;
import fm.yuyin.android.util.TextHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 新闻显示Fragment
 * 
 */
public class ArticleContentFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, NodesListener, RecordCallback {
	/**
	 * Static, so one recorder is shared by every instance; each onRecordStart replaces it and
	 * stopVoiceRecording stops whichever one is current.
	 */
	public static VoiceRecorder recorder;
	/**
	 * Created when the class is first loaded, so it is bound to the looper of the thread that
	 * loads the class.
	 */
	public static Handler uiHandler2 = new Handler();
	RecorderLayout recorderLayout;
	ImageButton backButton, favorButton, shareButton, moreButton, voiceSwitch, textSwitch;
	TextView titleText, replyToText;
	PullToRefreshPullListView pullRefreshList;
	PullListView listView;
	PullHeaderLayout headerView;
	View contentHeaderView, cancelReplyView, menuLayout, replyLayout, deleteButton;
	Button sendButton; // 发送评论按钮
	EditText commentEdit; // 评论输入框
	VoiceButton voiceButton; // 发送语音按钮
	Article article;
	ImageView imageView; // 封面图
	/**
	 * Current comment page, starting at 1; onResume resets it and onFailure steps it back after a
	 * failed pull-up.
	 */
	int pageNo = 1;
	/**
	 * The adapter the list shows; a sent comment is inserted at index 0 so it appears first.
	 */
	CommentAdapter commentAdapter = new CommentAdapter(this);
	/**
	 * True while the article counts as a favourite: showArticle sets it from FavorStore and the
	 * favour button flips it at once, before the server answers.
	 */
	boolean favored = false;
	private VoicePlayer player;
	/**
	 * Set when starting a recording stopped the voice player or paused the music track;
	 * stopVoiceRecording resumes the track and clears it.
	 */
	private boolean resumeTrackAfter = false;
	private TrackService trackService;
	/**
	 * Holds a VoiceButton state constant; stopVoiceRecording does anything only while it is
	 * STATE_RECORDING.
	 */
	int voiceState = 0;
	private long lastTapTime = 0;
	boolean recordingDone = false;

	float volume = 0;
	private Thread playerThread;
	int recordElapsed = 0;
	private PlaybackHandler recordHandler;
	private Runnable recordRunnable = new VoiceRecordRunnable(this);
	/**
	 * Empty means a plain comment; tapping a comment row fills the id and name, and sending clears
	 * both.
	 */
	String replyToId = "";
	String replyToName = "";

	// 关闭语音输入
	final void stopVoiceRecording() {
		// Moving to STATE_WILL_CANCEL first makes a second stop, or a stop with no recording
		// running, do nothing.
		if (voiceState == VoiceButton.STATE_RECORDING) {
			// 如果还没录完的话
			voiceState = VoiceButton.STATE_WILL_CANCEL;
			// If stop throws, the error is only printed and recordElapsed keeps its value.
			try {
				recorder.stop();
				recordElapsed = 0;
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The track is resumed even when stopping the recorder failed.
			if (resumeTrackAfter) {
				trackService.playCurrent(); // 恢复播放
				resumeTrackAfter = false;
			}
		}
	}

	// 加载评论,必须article载入后再调用
	final void loadComments(int pageNo) {
		// With no article yet, no request is sent and neither callback will fire.
		if (article != null) {
			// This fragment is the listener, so the reply arrives in onNodesLoaded or onFailure.
			NodesRequest req = new NodesRequest(1, pageNo, 30, article.getArticleId(), this);
			ApiClient.loadComments(req);
		}
	}

	@Override
	public final void onFailure() {
		// A failed pull-up steps the page back, so the next pull asks for the same page again.
		if (pageNo > 1) {
			pageNo--;
		}
		// The empty-content runnable runs on the list 500 ms later.
		pullRefreshList.postDelayed(new EmptyContentRunnable(this), 500L);
	}

	@Override
	public final void onVolumeTouch(int x, int y) {
		int[] location = new int[2];
		Rect frame = new Rect();
		frame.offsetTo(location[0], location[1]);
		frame.contains(x, y);
	}

	@Override
	public final void onNodesLoaded(int pageNo, List nodes) {
		// Pages that arrive before onViewCreated has bound the list are dropped; otherwise the
		// update is posted 100 ms later with the page number it belongs to.
		if (listView != null) {
			listView.postDelayed(new ArticleListUpdater(this, pageNo, nodes), 100);
		}
	}

	// 显示文章
	public final void showArticle(Article article) {
		this.article = article;
		Bundle arg = getArguments();
		if (arg != null) {
			String fg = arg.getString("from");
			// Sharing happens only when "from" is "1"; the "sina" and "qq" flags are then checked
			// on their own, so both shares may run.
			if ("1".equals(fg)) {

				String isSina = arg.getString("sina");
				if ("1".equals(isSina)) {
					ThirdPartyManager manager = ThirdPartyManager.getInstance(getHostActivity());
					a_2 session = manager.getWeiboAccount().tokenInfo;
					com.weibo.sdk.android.a.d status = new com.weibo.sdk.android.a.d(session);
					String imgurl = article.getImageUrl();
					ImageRequest req = new ImageRequest(imgurl, 6);
					String picpath = req.getLocalPath();
					File file = new File(picpath);
					// The summary becomes the post text, despite the variable name.
					String shareurl = article.getSummary();
					String userid = "";
					try {
						userid = UserManager.getInstance().getCurrentUser().getId();
					} catch (Exception e) {
						e.printStackTrace();
					}
					// With no logged-in user, or when reading the id throws, "0" goes into the
					// tracking suffix.
					if (TextHelper.isBlank(userid))
						userid = "0";
					// 追加参数 以便统计分析
					String analy = "_sharepushm_sharesina" + "_" + userid;
					String urlmethed = "http://share.example/?p=" + article.getArticleId() + analy;
					int l1 = urlmethed.length();
					String temp = " \u6765\u81ea@\u793a\u4f8b\u7f51 ";
					int l2 = temp.length();
					int l3 = shareurl.length();
					// Caps the post at 140 chars by cutting only the summary: with a 50-char link,
					// a 10-char tag and a 120-char summary the total is 180, so the summary is cut
					// to 140 - 50 - 10 = 80 chars and the joined text is 80 + 10 + 50 = 140.
					if ((l1 + l2 + l3) > 140) {
						shareurl = shareurl.substring(0, 140 - l1 - l2);
					}
					shareurl = shareurl + temp + urlmethed;
					// The picture path is the local cache path of the cover; if it is blank or the
					// file is not on disk yet, the text-only call is used.
					if (TextHelper.isBlank(picpath) || !file.exists()) {
						status.a(shareurl, "0.0", "0.0", new WeiboRequestListener(this));
					} else {
						status.a(shareurl, picpath, "0.0", "0.0", new ArticleWeiboListener(this));
					}
				}
				String qq_enable = arg.getString("qq");
				if ("1".equals(qq_enable)) {
					// 分享到QQ
					ThirdPartyManager.getInstance(getHostActivity()).getQqAccount().shareArticle(article, new ArticleContentListener(this));
				}
			}
		}
		// 更新按钮信息
		// 获取收藏数据, 并判断是否被收藏
		favorButton.setImageResource(R.drawable.unfavor);
		// Reset first so a previously shown article's state does not carry over, then set if any
		// stored favourite has the same id.
		favored = false;
		FavorStore fv = FavorStore.getInstance(getHostActivity());
		for (Article a : (List<Article>) fv.getPages()) {
			if (a.getArticleId().equals(article.getArticleId())) {
				favorButton.setImageResource(R.drawable.bg_favor);
				favored = true;
			}
		}
		// 仅作者可见更多按钮
		String loginuser = "";
		// The more menu stays hidden when nobody is logged in or the user id is blank.
		if (UserManager.getInstance().getCurrentUser() != null)
			loginuser = UserManager.getInstance().getCurrentUser().getId();
		if (!TextHelper.isBlank(loginuser) && article.getUser().getUid().equals(loginuser)) {
			moreButton.setVisibility(View.VISIBLE);
		} else {
			moreButton.setVisibility(View.GONE);
		}

		// headerView and contentHeaderView are inflated in onViewCreated, so showArticle must run
		// after it.
		imageView = (ImageView) headerView.findViewById(R.id.image);
		ImageView portrait = (ImageView) headerView.findViewById(R.id.portrait);
		ImageButton play = (ImageButton) headerView.findViewById(R.id.play);
		TextView title = (TextView) headerView.findViewById(R.id.title);
		TextView subtitle = (TextView) headerView.findViewById(R.id.subtitle);
		SystemUtil.setHtmlText(article.getName(), title);
		titleText.setText("返回");
		subtitle.setText(article.getUser().getNickname());
		ImageRequest imageReq = new ImageRequest(article.getImageUrl(), 6);
		ImageRequest portraitReq = new ImageRequest(article.getUser().getAvatar(), 2);
		imageFetcher.loadImage(portraitReq, portrait);
		imageFetcher.loadImage(imageReq, imageView);
		portrait.setOnClickListener(this);

		TextView title2 = (TextView) contentHeaderView.findViewById(R.id.title);
		TextView subtitle2 = (TextView) contentHeaderView.findViewById(R.id.subtitle);
		TextView commentCountTextView = (TextView) contentHeaderView.findViewById(R.id.commentcount);
		commentCountTextView.setText("用户评论");
		title2.setText(article.getTrack().getTitle());
		subtitle2.setText(article.getTrack().getArtist());
		Button downloadButton = (Button) contentHeaderView.findViewById(R.id.download);
		// Type "1" hides the download button but keeps its space, "2" shows it, and any other
		// value leaves it as the layout set it.
		String type = article.getJson().optString("type");
		if ("1".equals(type)) {
			downloadButton.setVisibility(View.INVISIBLE);
		} else if ("2".equals(type)) {
			downloadButton.setVisibility(View.VISIBLE);
		}
		downloadButton.setOnClickListener(this);
		play.setOnClickListener(this);
		// The article body is handed to a background task instead of being set here.
		HtmlLoadTask loadTask = new HtmlLoadTask(this);
		loadTask.execute(article.getContent());
	}

	@Override
	public final void onAfterViews() {

	}

	public final String getArticleId() {
		// Null until an article has been shown.
		return article != null ? article.getArticleId() : null;
	}

	@Override
	public final void onRecordStart() {
		// Order matters: stop other audio first, remember whether the track must resume, then
		// create the recorder and start the timer and the recording thread.
		recorderLayout.setVisibility(View.VISIBLE);
		player = VoicePlayer.getVoicePlayer(getHostActivity());
		// An active voice player is stopped and its return value decides the resume; an idle one
		// is told to intercept play until onRecordStop clears it.
		if (player != null && (player.isPaused() || player.isPlaying())) {
			resumeTrackAfter = player.stopVoice(true);
		} else {
			VoicePlayer.getVoicePlayer(getHostActivity()).interceptPlay(true);
		}
		trackService = TrackService.getInstance(getHostActivity());
		// A playing music track is paused and always marked for resume, overriding the voice
		// player result.
		if (trackService != null && trackService.isPlaying()) {
			trackService.pause();
			resumeTrackAfter = true;
		}
		recorder = new VoiceRecorder("test");
		voiceState = VoiceButton.STATE_RECORDING;
		recordHandler = new PlaybackHandler(this);
		// First timer message after 450 ms; onRecordStop removes pending messages with what 0 so
		// the timer stops.
		recordHandler.sendEmptyMessageDelayed(0, 450L);
		// The same runnable instance is run on a new thread for each recording.
		playerThread = new Thread(recordRunnable);
		playerThread.start();
	}

	@Override
	public final void onRecordStop() {
		recorderLayout.setVisibility(View.GONE);
		if (recordHandler != null) {
			recordHandler.removeMessages(0);
		}
		// Runs on every stop, so the voice player interception set during start is always lifted.
		VoicePlayer.getVoicePlayer(getHostActivity()).interceptPlay(false);
		stopVoiceRecording();
	}

	@Override
	public void onClick(View v) {
		// Everything runs inside one try, so a failure in any branch, including JSON puts or a
		// missing article, is only printed.
		try {
			MainActivity main = (MainActivity) getHostActivity();
			switch (v.getId()) {
			// 切换到语音输入
			case R.id.voice:
				// Voice and text modes swap which input and which switch button are visible; the
				// tapped switch hides itself.
				voiceButton.setVisibility(View.VISIBLE);
				commentEdit.setVisibility(View.GONE);
				v.setVisibility(View.GONE);
				textSwitch.setVisibility(View.VISIBLE);
				SystemUtil.hideKeyboard(this.getHostActivity(), commentEdit);
				break;
			// 评论编辑键盘
			case R.id.text:
				voiceButton.setVisibility(View.GONE);
				commentEdit.setVisibility(View.VISIBLE);
				commentEdit.requestFocus();
				SystemUtil.showKeyboard(this.getHostActivity(), commentEdit);
				v.setVisibility(View.GONE);
				voiceSwitch.setVisibility(View.VISIBLE);
				break;

			case R.id.title:
			case R.id.back:
				main.onBackPressed();
				break;
			// 显示/隐藏菜单
			case R.id.more:
				if (menuLayout.getVisibility() == View.VISIBLE) {
					menuLayout.setVisibility(View.GONE);
				} else {
					menuLayout.setVisibility(View.VISIBLE);
				}
				break;
			// 删除文章
			case R.id.del:
				ApiClient.deletePost(article.getArticleId(), new DeleteArticleCallback(this, v));
				break;

			case R.id.btn: {
				// Checks run in order: login, then network, then a non-blank comment; the first
				// that fails shows its message and stops.
				if (!UserManager.getInstance().isLoggedIn()) {
					main.showLoginDialog();
				} else {
					if (!SystemUtil.isNetworkAvailable()) {
						main.showToast("当前无网络请链接后重试");
						return;
					}
					String data = commentEdit.getText().toString();
					if (TextHelper.isBlank(data)) {
						main.showToast("请输入评论内容");
					} else {
						commentEdit.setText("");// 提交后自动清除输入信息
						SystemUtil.hideKeyboard(this.getHostActivity(), commentEdit);
						// Builds a comment object with an empty id, the current user's id,
						// portrait and name, the reply target name and the current time in
						// "yyyy-MM-dd HH:mm:ss" form.
						JSONObject pseudo = new JSONObject();
						pseudo.put("content", data);
						pseudo.put("id", "");
						JSONObject user = new JSONObject();
						UserItem uitem = UserManager.getInstance().getCurrentUser();
						// 本地缓存假象数据
						user.put("id", uitem.getId());
						user.put("portrait", uitem.getPortrait());
						user.put("name", uitem.getName());
						pseudo.put("user", user);
						pseudo.put("parentusername", replyToName);
						SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						pseudo.put("publishdate", dateFormat.format(new Date()));
						// 插入数据，刷新显示
						commentAdapter.comments.add(0, pseudo);
						commentAdapter.notifyDataSetChanged();
						main.showToast("评论成功");
						replyLayout.setVisibility(View.GONE);
						replyToName = "";
						// replyToId is passed here and only cleared afterwards, so the request
						// still carries the reply target.
						ApiClient.addComment(data, replyToId, article.getArticleId(), new ArticleClearHandler(this));
						replyToId = "";
					}
				}
			}
				break;
			case R.id.favor: { // 收藏
				if (!UserManager.getInstance().isLoggedIn()) {
					main.showLoginDialog();
				} else {
					if (article != null) {
						// The flag and icon change before the request, so the button reflects the
						// new state even while the call is pending.
						if (favored) {
							favored = false;
							favorButton.setImageResource(R.drawable.player_favor_u);
							ApiClient.delFav(article.getArticleId(), new ArticleStatusHandler(this));
						} else {
							favored = true;
							favorButton.setImageResource(R.drawable.player_favor);
							ApiClient.addFav(article.getArticleId(), new ArticleStatusCheckHandler(this));
						}
					}
				}
			}
				break;
			case R.id.share: {
				if (article != null) {
					ShareDialog shareDialog = new ShareDialog(main, article);
					shareDialog.setOwnerActivity(main);
					shareDialog.show();
				}
			}
				break;
			case R.id.portrait: {
				UserHomeFragment fragment = new UserHomeFragment();
				Bundle bundle = new Bundle();
				// Opens the author's home page, passing the author uid as "userid".
				bundle.putString("userid", article.getUser().getUid());
				fragment.setArguments(bundle);
				main.showPage(fragment);
			}
				break;
			case R.id.play: {
				if (article != null && article.getTrack() != null) {
					String playurl = article.getTrack().getUrl();
					String playLog = article.getArticleId() + ">>>>  " + playurl;
					// With no direct URL, the song id is taken from "songid" in the track info,
					// then from "id"; only if both are blank is the address reported invalid.
					if (TextHelper.isBlank(playurl)) {
						String songid = article.getTrack().getInfo().optString("songid");// 单曲 歌曲id
						if (TextHelper.isBlank(songid)) {
							// 歌曲专辑歌曲id
							songid = article.getTrack().getInfo().optString("id");
						}
						String songLog = ">" + songid;
						if (!TextHelper.isBlank(songid)) {
							ApiClient.getXiamiSong(songid, new PlayLocationHandler(this, v, main));
						} else {

							main.showToast("无效的播放地址");
						}

					} else {
						// With a direct URL, a fly animation starts from the tapped button and its
						// listener carries on.
						FlyAnimationView acion = new FlyAnimationView(this.getHostActivity());
						acion.setListener(new PlayTipCallback(this));
						acion.attachSource(v);
						acion.startFly();
					}
				}
			}
				break;
			case R.id.download:// 下载功能
			{
				if (article != null && article.getTrack() != null) {
					if (TextHelper.isBlank(article.getTrack().getUrl())) {
						main.showToast("无效的下载地址");

					} else {
						// The article is queued for download before the tip counter is read.
						DownloadManager.getInstance(this.getHostActivity()).addArticle(article);// 下载列表加入数据
						int downloadtime = 0;
						String countstr;
						countstr = DataStore.getPreference(this.getActivity(), "GestureTipDialog_download");
						// A missing or non-numeric count leaves downloadtime at 0; the gesture tip
						// shows on the first three downloads (stored counts 1, 2, 3) and from the
						// fourth on only a toast appears.
						try {
							downloadtime = Integer.valueOf(countstr);
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
						if (TextHelper.isBlank(countstr) || downloadtime < 3) {
							GestureTipDialog tip = new GestureTipDialog(this.getActivity());
							tip.setHint("向右滑动 进入离线列表");
							tip.setAnimationType(1);
							tip.show();
							downloadtime++;
							DataStore.putPreference(this.getActivity(), "GestureTipDialog_download", "" + downloadtime);

						} else {
							main.showToast("已添加到离线");
						}

					}
				}
			}
			default:
				break;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflateLayout(R.layout.article_content, inflater, container);

		// Records an "article" analytics event each time the view is created.
		com.umeng.analytics.MobclickAgent.onEvent(getHostActivity(), "article");
		return view;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		try {
			// The tapped row's item is a comment JSON object; rows whose item is null are ignored.
			JSONObject adapter = (JSONObject) ((Adapter) parent.getAdapter()).getItem(position);
			String articleStr = ">>" + adapter;
			if (adapter != null) {
				// 点击弹出键盘
				commentEdit.requestFocus();
				SystemUtil.showKeyboard(this.getHostActivity(), commentEdit);
				replyToName = adapter.optJSONObject("user").optString("name");
				replyToId = adapter.optString("id");
				replyLayout.setVisibility(View.VISIBLE);
				replyToText.setText("回复：" + replyToName);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		// super.onPause already hides keyboards in the view tree; this also covers the comment box
		// directly.
		SystemUtil.hideKeyboard(this.getHostActivity(), commentEdit);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs after super.onResume, which set ADJUST_PAN, so this fragment switches to
		// ADJUST_RESIZE and the comment bar stays above the keyboard.
		pageNo = 1;
		// 软键盘弹出时调整布局大小
		getHostActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		recorderLayout = (RecorderLayout) view.findViewById(R.id.recorderlayout);
		menuLayout = view.findViewById(R.id.menulayout);
		replyLayout = view.findViewById(R.id.replylayout);
		replyToText = (TextView) view.findViewById(R.id.toreply);
		moreButton = (ImageButton) view.findViewById(R.id.more);
		moreButton.setVisibility(View.GONE);// 初始状态不可见，由请请求数据更改
		backButton = (ImageButton) view.findViewById(R.id.back);
		titleText = (TextView) view.findViewById(R.id.atitle);
		pullRefreshList = (PullToRefreshPullListView) view.findViewById(R.id.pull_refresh_list);
		favorButton = (ImageButton) view.findViewById(R.id.favor);
		shareButton = (ImageButton) view.findViewById(R.id.share);
		favorButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		// Only pulling from the end triggers a refresh, which is how further comment pages are
		// requested.
		pullRefreshList.setMode(RefreshMode.PULL_FROM_END);
		cancelReplyView = view.findViewById(R.id.cancelreply);
		deleteButton = view.findViewById(R.id.del);
		deleteButton.setOnClickListener(this);
		moreButton.setOnClickListener(this);
		titleText.setOnClickListener(new BackClickListener2(this));
		cancelReplyView.setOnClickListener(new HideContentClickListener(this));
		sendButton = (Button) view.findViewById(R.id.btn);
		sendButton.setOnClickListener(this);
		pullRefreshList.setOnRefreshListener(new ArticleRefreshListener(this));
		LayoutInflater inflater = getHostActivity().getLayoutInflater();
		listView = (PullListView) pullRefreshList.getRefreshableView();
		headerView = (PullHeaderLayout) inflater.inflate(R.layout.header_article, null);
		contentHeaderView = inflater.inflate(R.layout.header_article_content, null);
		// The pull header takes the image from headerView, while contentHeaderView is added as an
		// ordinary list header above the comments.
		listView.setPullHeader(headerView);
		listView.setPullImage(headerView.getImage());
		listView.addHeaderView(contentHeaderView);
		backButton.setOnClickListener(this);
		voiceSwitch = (ImageButton) view.findViewById(R.id.voice);
		voiceButton = (VoiceButton) view.findViewById(R.id.voicebtn);
		textSwitch = (ImageButton) view.findViewById(R.id.text);
		commentEdit = (EditText) view.findViewById(R.id.edittext);
		voiceButton.setTouchListener(this);
		listView.setAdapter(new CommentAdapter(this));
		voiceSwitch.setOnClickListener(this);
		textSwitch.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		listView.setAdapter(commentAdapter);
		// The arguments must carry an "article" Parcelable, and only its id is used; a cached copy
		// is shown after 450 ms, otherwise the article is fetched.
		Bundle arg = getArguments();
		if (arg != null) {
			Article news = arg.getParcelable("article");
			String article_id = news.getArticleId();
			String urlarticleid = "loadArticle >>" + article_id;
			ArticleCache cache = ArticleCache.getInstance(getHostActivity());
			JSONObject object = cache.get(article_id);
			String urlarticlecache = "loadArticle >>" + object;
			if (object != null) {
				if (getView() != null) {
					getView().postDelayed(new ArticleUpdateRunnable(this, object), 450);
				}
			} else {
				ApiClient.getSingleArticle(article_id, new ArticleContentCallback(this, article_id));
			}
		}
		// The root view gets a touch listener as well as the cancel-reply click listener above.
		view.setOnTouchListener(new HideContentTouchListener(this));
	}
}
