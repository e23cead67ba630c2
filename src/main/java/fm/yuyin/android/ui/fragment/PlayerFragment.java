/*
 * Player screen showing the playlist, play controls, playback mode and the article for the current
 * track. onViewCreated gives a new TrackAdapter and this fragment to the TrackService singleton,
 * then sets the mode and play icons from the service's state. It also loads the cached article for
 * the current track, starts a progress Timer and registers five EventBus listeners under ids 16,
 * 17, 1, 2 and 4. onDestroyView cancels the timer and unregisters those same listener instances.
 * Articles reach the views through showArticle, which stores the article and posts the update to
 * the UI thread.
 */
package fm.yuyin.android.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import fm.yuyin.android.MainActivity;
import fm.yuyin.android.R;
import fm.yuyin.android.data.ApiClient;
import fm.yuyin.android.data.EventBus;
import fm.yuyin.android.data.Processor;
import fm.yuyin.android.data.UserManager;
import fm.yuyin.android.data.bean.Article;
import fm.yuyin.android.data.bean.Track;
import fm.yuyin.android.music.MyMediaPlayer;
import fm.yuyin.android.music.TrackService;
import fm.yuyin.android.storage.cache.ArticleCache;

import java.util.Timer;

import org.json.JSONObject;

public class PlayerFragment extends BaseFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	TextView totalView;
	TextView articleTitleView;
	TextView articleContentView;

	TextView titleView;
	TextView artistView;

	ImageView imageView;
	Article article;

	ListView playlistView;
	ImageView albumImageView;
	ImageButton playButton;
	ImageButton nextButton;
	ImageButton modeButton;
	ImageButton favorButton;

	ProgressBar progressBar;

	View playerBarContent;

	/**
	 * Local favourite state for the shown article; a tap on the favor button flips it before the
	 * server request answers.
	 */
	boolean favored = false;

	/**
	 * Static, so one handler is shared by every instance of this fragment.
	 */
	static Handler progressHandler = new ProgressHandler();

	Processor trackListener;
	Processor stateListener;
	Processor errorListener;
	Processor progressListener;
	Processor downloadListener;

	Timer progressTimer;

	/**
	 * Looks up the current track's article JSON in ArticleCache by the track's cache key and shows
	 * it. With no current track or no cached entry, nothing changes.
	 */
	void loadArticleFor(final TrackService trackService) {
		final Track track = trackService.getCurrentTrack();
		if (track != null) {
			final String key = track.getCacheKey();
			final ArticleCache articleCache = ArticleCache
					.getInstance(this.getHostActivity());
			final JSONObject data = articleCache.get(key);

			if (data == null) {
				return;
			}
			Article parsed = ApiClient.parseArticle(data, false);

			this.showArticle(parsed);
		}
	}

	/**
	 * The field is set even when newArticle is null, which turns off the favor and open-article
	 * taps that check it. View updates are posted through PlayerInfoUpdater on the UI thread and
	 * skipped when the fragment is detached.
	 */
	public final void showArticle(final Article newArticle) {
		this.article = newArticle;
		if (newArticle == null){
			return;
		}
		if (this.getHostActivity() != null) {
			this.getHostActivity().runOnUiThread(new PlayerInfoUpdater(this, newArticle));
		}
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		MainActivity activity;
		switch (viewId) {
		case R.id.play:
			TrackService playService = TrackService
					.getInstance(this.getHostActivity());
			final MyMediaPlayer player = playService.getPlayer();
			// Toggles on the player's actual state, not on the button icon.
			if (player.isPlaying()) {
				playService.pause();
			} else {
				playService.playCurrent();
			}
			break;
		case R.id.next:
			playService = TrackService
					.getInstance(this.getHostActivity());
			final MyMediaPlayer mediaPlayer = playService.getPlayer();
			// The player is stopped and reset before the service is asked for the next track.
			mediaPlayer.stop();
			mediaPlayer.reset();
			playService.playNextTrack();

			final TrackAdapter adapter = (TrackAdapter) this.playlistView
					.getAdapter();
			// Refreshes the playlist rows after the track change; the cast assumes the
			// TrackAdapter set in onViewCreated.
			adapter.notifyDataSetChanged();
			break;
		case R.id.mode:
			playService = TrackService
					.getInstance(this.getHostActivity());
			// A mode other than 1, 2 or 4 is left unchanged and its icon is not redrawn.
			int currentPlayMode = playService.getCurrentPlayMode();
			// cycle: single -> random -> sequence -> single
			switch (currentPlayMode) {
			case 1:
				playService.performRandomMode();
				modeButton.setImageResource(R.drawable.player_random);
				break;
			case 2:
				playService.performSingleMode();
				modeButton.setImageResource(R.drawable.player_single);
				break;
			case 4:
				playService.performSequenceMode();
				modeButton.setImageResource(R.drawable.player_sequence);
				break;
			}
			break;
		case R.id.favor:
			activity = (MainActivity) this.getHostActivity();
			// Favouriting needs a login; without one the login dialog opens and nothing else
			// changes.
			if (!UserManager.getInstance().isLoggedIn()) {
				activity.showLoginDialog();
				return;
			}
			if (this.article != null) {
				// The flag and icon change first, then delFav or addFav is sent with the article
				// id and a response handler.
				if (this.favored) {
					this.favored = false;
					this.favorButton.setImageResource(R.drawable.player_favor_u);
					final String aid = this.article.getArticleId();
					ApiClient.delFav(aid, new FavorResponseHandler(this));
				} else {
					this.favored = true;
					this.favorButton.setImageResource(R.drawable.player_favor);
					final String aid = this.article.getArticleId();
					ApiClient.addFav(aid, new FavorRequestHandler(this));
				}
				break;
			}
			break;
		// Tapping the cover image or the player bar opens the full article, but only once an
		// article has been set.
		case R.id.image:
		case R.id.playerbarcontent:
			if (this.article != null) {
				activity = (MainActivity) this.getHostActivity();
				activity.showArticle(this.article);
			}
			break;

		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		return inflateLayout(R.layout.player, inflater, container);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The field is cleared after cancelling because a cancelled Timer cannot be scheduled
		// again; onViewCreated creates a new one.
		if (this.progressTimer != null) {
			this.progressTimer.cancel();
			this.progressTimer = null;
		}
		EventBus eventBus = EventBus.getInstance();
		eventBus.unregister(stateListener);
		eventBus.unregister(errorListener);
		eventBus.unregister(progressListener);
		eventBus.unregister(downloadListener);
		eventBus.unregister(trackListener);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Plays the tapped row's track with true as the second playTrack argument.
		TrackAdapter adapter = (TrackAdapter) parent.getAdapter();
		Track t = adapter.getTrack(position);

		TrackService trackService = TrackService
				.getInstance(this.getHostActivity());
		trackService.playTrack(t, true);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		this.playlistView = (ListView) view.findViewById(R.id.listview);
		this.playlistView.setOnItemClickListener(this);

		this.albumImageView = (ImageView) view.findViewById(R.id.albumimage);
		this.playButton = (ImageButton) view.findViewById(R.id.play);
		this.nextButton = (ImageButton) view.findViewById(R.id.next);
		this.modeButton = (ImageButton) view.findViewById(R.id.mode);
		this.totalView = (TextView) view.findViewById(R.id.total);

		this.playerBarContent = view
				.findViewById(R.id.playerbarcontent);

		this.titleView = (TextView) view.findViewById(R.id.title);

		this.artistView = (TextView) view.findViewById(R.id.artist);
		this.imageView = (ImageView) view.findViewById(R.id.image);

		this.articleTitleView = (TextView) view
				.findViewById(R.id.articletitle);
		this.articleContentView = (TextView) view.findViewById(R.id.content);
		this.progressBar = (ProgressBar) view.findViewById(R.id.progress);

		this.favorButton = (ImageButton) view.findViewById(R.id.favor);
		// The favor button starts out invisible.
		this.favorButton.setVisibility(View.INVISIBLE);

		this.imageView.setOnClickListener(this);
		this.playButton.setOnClickListener(this);
		this.nextButton.setOnClickListener(this);
		this.modeButton.setOnClickListener(this);
		this.favorButton.setOnClickListener(this);

		this.playerBarContent.setOnClickListener(this);

		final TrackService trackService = TrackService
				.getInstance(this.getHostActivity());

		final TrackAdapter adapter = new TrackAdapter(this);
		// The service gets this fragment and the same adapter that backs the playlist view.
		trackService.setPlayerFragment(this);
		trackService.setAdapter(adapter);
		this.playlistView.setAdapter(adapter);

		// Mode 2 draws the sequence icon, 1 the single icon and 4 the random icon; any other mode
		// keeps the layout's default icon.
		switch (trackService.getCurrentPlayMode()) {
		case 2:
			modeButton.setImageResource(R.drawable.player_sequence);
			break;
		case 1:
			modeButton.setImageResource(R.drawable.player_single);
			break;
		case 4:
			modeButton.setImageResource(R.drawable.player_random);
			break;
		}

		loadArticleFor(trackService);
		// The play button shows pause while playing and play otherwise.
		if (trackService.isPlaying()) {
			playButton.setImageResource(R.drawable.player_pause);
		} else {
			playButton.setImageResource(R.drawable.player_play);
		}

		// A daemon timer updates progress every 500 ms after a 1 s delay. It is cancelled in
		// onDestroyView.
		this.progressTimer = new Timer(true);
		this.progressTimer.schedule(new ProgressTimerTask(this), 1000, 500);

		// Each listener is kept in a field so onDestroyView can unregister the exact instance
		// registered below.
		stateListener = new PauseIconListener(this);
		errorListener = new PlayIconListener(this);
		progressListener = new TrackBindListener(this);
		trackListener = new ContentVisibilityListener(this);
		downloadListener = new LoadingVisibilityListener(this);

		EventBus eventBus = EventBus.getInstance();
		eventBus.register(16, this.trackListener);
		eventBus.register(17,
				this.downloadListener);
		eventBus.register(1, this.stateListener);
		eventBus.register(2, this.errorListener);
		eventBus.register(4, this.progressListener);

	}

}
