/*
 * Singleton that runs playback for a queue of Track objects, kept in memory and mirrored in a
 * SQLite playlog table whose track_order column stores each track's queue position. Callers choose
 * tracks through playTrack, play, playCurrent and playNextTrack. play sets currentpos and posts a
 * delayed SETDATA_SOURCE message to playerHandler on the WorkLooper thread, while queue snapshots
 * and notifications go to uiHandler on the main looper. As the MyMediaPlayer's listener, the
 * service moves on according to the play mode when a track completes, and starts playback once it
 * is prepared. currentpos is shared by these methods and is wrapped back to 0 lazily, not on every
 * queue change.
 */
package fm.yuyin.android.music;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;

import com.umeng.analytics.MobclickAgent;

import fm.yuyin.android.MainActivity;
import fm.yuyin.android.MyApplication;
import fm.yuyin.android.R;
import fm.yuyin.android.db.DatabaseHelper;
import fm.yuyin.android.storage.cache.ArticleCache;
import fm.yuyin.android.data.ApiClient;
import fm.yuyin.android.data.DataStore;
import fm.yuyin.android.data.EventBus;
import fm.yuyin.android.data.bean.Article;
import fm.yuyin.android.data.bean.Track;
import fm.yuyin.android.ui.fragment.PlayerFragment;
import fm.yuyin.android.ui.fragment.TrackAdapter;
import fm.yuyin.android.util.TextHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class TrackService implements MyMediaPlayer.OnCompletionListener, MyMediaPlayer.OnErrorListener,
		MyMediaPlayer.OnPreparedListener, MyMediaPlayer.OnInfoListener, MyMediaPlayer.OnDownloadCompletionListener  {

	private static final String TAG = TrackService.class.getSimpleName();
	public static final int NOTIFICATION = 1;

	//播放模式，单曲，顺序，循环，随机
	public static final int PLAY_MODE_SINGLE = 1;
	public static final int PLAY_MODE_SEQUENCE = 2;
	public static final int PLAY_MODE_LOOP = 3;
	public static final int PLAY_MODE_RANDOM = 4;

	public static final String PLAY_MODE_SAVE_KEY = "play_mode_save_key";
	static TrackService mService;
	/**
	 * Play queue, held to 100 entries by playTrack, which removes the head track and its playlog
	 * row before adding another.
	 */
	List queue = new ArrayList<Track>(100);
	/**
	 * Index into queue of the current track; getCurrentTrack, playNextTrack and playTrack treat
	 * -1, and a value equal to the queue size, as 0.
	 */
	volatile int currentpos = 0;
	/**
	 * Compared with a track's URL or cache path to tell whether that track is already loaded,
	 * which decides between stopping, resuming and reloading.
	 */
	String mCurrentPlayUrl;

	/**
	 * Read by onCompletion: single mode replays the current track and every other mode moves to
	 * the next one.
	 */
	int playmode = PLAY_MODE_SINGLE;
	/**
	 * Message codes are only distinct within one handler. uiHandler uses 1 to refresh the adapter
	 * and 2 to show a notification; playerHandler uses 1 to set a data source and 2 to save a
	 * downloaded track.
	 */
	private static final int SHOW_NOTIFICATION = 2;
	private static final int SETDATA_SOURCE = 1;
	/**
	 * Cleared by playTrack before a new track is queued, and set by onPrepared once playback has
	 * started.
	 */
	boolean prepared = false;

	private static final int LOCAL_TRACK = 1;
	private static final int STREAM_TRACK = 2;


	NotificationManager mNM;
	private Method mStartForeground;
	private Method mStopForeground;

	private static final Class[] mStartForegroundSignature = new Class[]{
            int.class, Notification.class};
	private static final Class[] mStopForegroundSignature = new Class[]{
            boolean.class};
	private Object[] mStartForegroundArgs = new Object[2];
	private Object[] mStopForegroundArgs = new Object[1];

	Context mContext;
	private DatabaseHelper openHelper;
	MyMediaPlayer player;

	Handler uiHandler;
	private static final int SAVE_TRACK = 2;
	TrackAdapter adapter;

	private static final int REFRESH_ADAPTER = 1;
	private PowerManager.WakeLock mWakeLock;
	PlaybackCommandHandler playerHandler;
	WorkLooper mLooper;

	PlayerFragment playerFragment;
	String mCurrentFmt;


	/**
	 * Builds the handlers, player, notification and wake-lock state in a set order. uiHandler
	 * comes first, because refreshAdapter and showNotification post to it. playerHandler comes
	 * last, once its WorkLooper thread exists.
	 */
	private  TrackService(Context c){
		uiHandler = new TrackServiceHandler(this,Looper.getMainLooper());
		this.mContext = c;
		openHelper = DatabaseHelper.getInstance(mContext);
		loadPlayMode();

		player = new MyMediaPlayer();
		player.setWakeMode(mContext, PowerManager.PARTIAL_WAKE_LOCK);
		player.setOnCompletionListener(this);
		player.setOnDownloadCompletionListener(this);
		player.setOnPreparedListener(this);
		player.setOnInfoListener(this);
		player.setOnErrorListener(this);
		player.setBufferTime(8*1000);
		player.setMaxBufferSongCount(10);
		player.setDelSongCountPerTime(3);

		mNM = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		// Removes any notification already posted under this id.
		mNM.cancel(NOTIFICATION);
		try {
			mStartForeground = Service.class.getMethod("startForeground",mStartForegroundSignature);
			mStopForeground = Service.class.getMethod("stopForeground",mStopForegroundSignature);
		} catch (NoSuchMethodException e) {
			// When the methods are missing, both fields stay null and the compat methods fall back
			// to NotificationManager alone.
			mStopForeground = mStartForeground = null;
		}

		PowerManager mgr = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
		mWakeLock = mgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
		// The lock is not reference counted, so the single release in relase undoes every timed
		// acquire made by onCompletion.
		mWakeLock.setReferenceCounted(false);

		mLooper = new WorkLooper("yuyinplayer");
		playerHandler = new PlaybackCommandHandler(this,mLooper.getLooper());
	}



	/**
	 * The first caller's Context is kept, and later Contexts are ignored until setContext replaces
	 * it.
	 */
	public static synchronized TrackService getInstance(Context c){
		if(mService == null)
			mService = new TrackService(c);
		return mService;
	}

	/**
	 * Builds an ongoing notification showing the current track's title and artist, which brings
	 * MainActivity to the front when tapped. Does nothing when there is no context or no current
	 * track.
	 */
	private void showNotification(){
		if (mContext != null) {
			Track t = this.getCurrentTrack();
			if(t != null){
				String title = t.getTitle();
				Notification mNotification = new Notification(R.drawable.notifiction, title, 0);
				mNotification.flags = Notification.FLAG_ONGOING_EVENT;
				mNotification.defaults = Notification.DEFAULT_LIGHTS;
				Intent intent = new Intent(mContext, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				Bundle b = new Bundle();
				intent.putExtras(b);
				PendingIntent pending = PendingIntent.getActivity(mContext, 1, intent, PendingIntent.FLAG_CANCEL_CURRENT);
				
				mNotification.setLatestEventInfo(mContext.getApplicationContext(), t.getTitle(), t.getArtist(), pending);
                // Any pending notification is dropped and this one is posted after 1000 ms, so a
                // burst of track changes shows only the last track.
                if(uiHandler.hasMessages(SHOW_NOTIFICATION))
                    uiHandler.removeMessages(SHOW_NOTIFICATION);
                Message m = uiHandler.obtainMessage(SHOW_NOTIFICATION, mNotification);
                uiHandler.sendMessageDelayed(m, 1000);
			}
		}
	}

	/**
	 * Calls startForeground through reflection only when the method was found and the context is a
	 * Service; failures are printed, not thrown.
	 */
	final void startForegroundCompat(int id, Notification notification) {
		if (mContext != null) {
			// If we have the new startForeground API, then use it.
			if (mStartForeground != null) {
				mStartForegroundArgs[0] = Integer.valueOf(id);
				mStartForegroundArgs[1] = notification;
				try {
					if(mContext instanceof Service)
						mStartForeground.invoke((Service)mContext, mStartForegroundArgs);
				} catch (Exception e) {
	                e.printStackTrace();
				}
			}
			if(notification.flags!=98){
				mNM.notify(id, notification);
			}
		}
	}

	/**
	 * Runs on the caller's thread, handing path and format to the WorkLooper thread as a
	 * SAVE_TRACK message.
	 */
	@Override
	public void OnDownloadCompletion(String path,String format, boolean hasNewDb) {
		String log = "OnDownloadCompletion >>"+path;
		String[] ss = {path,format};
		playerHandler.obtainMessage(SAVE_TRACK, ss).sendToTarget();
	}

	/**
	 * Empties the playlog table and leaves the in-memory queue and currentpos as they are.
	 */
	public synchronized void clearPlayLog(){
		SQLiteDatabase db = openHelper.getWritableDatabase();
		String sql = "delete from playlog ";
		db.execSQL(sql,new String[]{});
	}
	/**
	 * Copies oldPath to newPath in 8 KB chunks, creating parent directories and replacing any
	 * existing target. The player is told about the copy only after the whole file is written,
	 * since any failure throws first.
	 */
	public boolean copyFile(String oldPath, String newPath,Track t) throws IOException {
		FileInputStream fosfrom = null;
		FileOutputStream fosto = null;
		File from = new File(oldPath);
		File to = new File(newPath);
		File file = new File(to.getParent()+ "/");

		if (!file.exists())
			file.mkdirs();
		if (to.exists())
			to.delete();
		to.createNewFile();
		if (!from.exists()) {
			throw new IOException("Old location does not exist when transferring " + from.getPath() + " to " + to.getPath());
		} else {

			try {
				fosfrom = new FileInputStream(from);
				fosto = new FileOutputStream(to,false);
				byte bt[] = new byte[8192];
				int c;
				while ((c = fosfrom.read(bt, 0, bt.length)) != -1) {
					fosto.write(bt, 0, c);
				}
				fosto.flush();
			} catch (IOException ie) {
				// Read and write failures are printed and rethrown; close failures in finally are
				// swallowed so they cannot replace the copy's outcome.
				ie.printStackTrace();
				throw ie;
			} finally {
				if (fosfrom != null) {
					try {
						fosfrom.close();
					} catch (IOException e) {
					}
				}
				if (fosto != null) {
					try {
						fosto.close();
					} catch (IOException e) {
					}
				}
			}
		}
		player.fileCopied(oldPath);
		return true;
	}

	/**
	 * Deletes only the playlog row with this _id and leaves the queue alone, so callers must
	 * remove the track themselves.
	 */
	public synchronized boolean delPlayLogById(int id){
		SQLiteDatabase db = openHelper.getWritableDatabase();
		String sql = "delete from playlog where _id=?";
		db.execSQL(sql,new String[]{String.valueOf(id)});
		return true;
	}

	/**
	 * Removes the track from the queue and its row by sid. For example, with queue A, B, C and
	 * currentpos 2 (C), deleting A gives currentpos 1, still C; deleting C leaves currentpos 2,
	 * which getCurrentTrack wraps to 0.
	 */
	public synchronized boolean delPlayLogById(Track t){
		int pos = queue.indexOf(t);
		// A row before the current track moves it down one place; currentpos follows it.
		if(queue.remove(t) && pos < currentpos) currentpos--;
		SQLiteDatabase db = openHelper.getWritableDatabase();
		// Rows are matched by track key here, not by _id.
		String sql = "delete from playlog where sid=?";
		db.execSQL(sql,new String[]{String.valueOf(t.getKey())});
		return true;
	}

	public int getCurrentPlayMode(){
		return this.playmode;
	}

	public int getCurrentPosition(){
		return this.currentpos;
	}

	/**
	 * A currentpos of -1, or one equal to the queue size, is written back as 0 before the read; an
	 * empty queue returns null.
	 */
	public Track getCurrentTrack(){
		if(currentpos == -1)
			currentpos = 0;
		if (queue.size() == 0) {
			return null;
		}
		else
		{
			if(currentpos == queue.size())
				currentpos = 0;
			return (Track)queue.get(currentpos);
		}
	}

	/**
	 * Reads every row in ascending track_order, which is the queue order, and closes the database
	 * afterwards.
	 */
	public synchronized List getPlayLogs(){
		List array = new ArrayList();
		SQLiteDatabase db = openHelper.getReadableDatabase();
		String sql = "select * from playlog order by track_order asc";
		Cursor cursor = db.rawQuery(sql, null);

		while (cursor.moveToNext()) {
			Track t = getTrackByCursor(cursor);
			array.add(t);
		}
		cursor.close();
		db.close();
		return array;
	}

	public MyMediaPlayer getPlayer() {
		return this.player;
	}

	/**
	 * Highest order first; the caller owns the returned cursor and must close it.
	 */
	public synchronized Cursor getPlaylogsCursor(){
		SQLiteDatabase db = openHelper.getReadableDatabase();
		String sql = "select * from playlog order by track_order desc";
		Cursor cursor = db.rawQuery(sql, null);
		String c = ">"+cursor.getCount();
		return cursor;
	}

	public List getQueue() {
		// An empty queue is reloaded from the table into a new list object, so a list obtained
		// earlier no longer reflects the queue.
		if(queue.size() == 0)
			queue = this.getPlayLogs();
		return queue;
	}

	/**
	 * Reads columns by position, so it relies on select * returning _id, sid, jsonstr, type,
	 * track_order, playtime, createtime and aid in that order.
	 */
	public Track getTrackByCursor(Cursor cursor){
		Track t = new Track();
		t.setId(cursor.getInt(0));
		t.setKey(cursor.getString(1));
		t.parseInfo(cursor.getString(2));
		t.setType(cursor.getInt(3));
		t.setTrackOrder(cursor.getInt(4));
		t.setPlayTime(cursor.getLong(5));
		t.setCreateTime(cursor.getLong(6));
		t.setCacheKey(cursor.getString(7));

		return t;
	}

	/**
	 * Returns the first row with this _id, or null when no row matches.
	 */
	public synchronized Track getTrackById(int id){
		SQLiteDatabase db = openHelper.getReadableDatabase();
		String sql = "select * from playlog where _id=?";
		// 执行后返回的是一个结果集cursor
		Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(id)});
		Track t = null;
		while (cursor.moveToNext()) {
			t = getTrackByCursor(cursor);
			break;
		}
		cursor.close();
		return t;
	}

	public synchronized boolean insertPlayLog(Track t){
		SQLiteDatabase db = openHelper.getWritableDatabase();
		// The insert and the row-id query share one transaction, so the id read back belongs to
		// the row just inserted and both are committed together.
		db.beginTransaction();
		String sql = "insert into playlog "
				+ "(sid, jsonstr,type,track_order,playtime,createtime,aid"
				+ ") "
				+ "values(?,?,?,?,?,?,?)";

		try {
			db.execSQL(sql, new Object[]{t.getKey(),t.getInfo().toString(),t.getType(),
					t.getTrackOrder(),t.getPlayTime(),t.getCreateTime(),t.getCacheKey()});
			// The row id is what updateQueueOrder and the eviction in playTrack address the row by.
			Cursor cursor = db.rawQuery("select last_insert_rowid()", null);
			if (cursor.moveToFirst())
				t.setId(cursor.getInt(0));
			cursor.close();
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}

		return true;
	}

	public boolean isPlaying() {
		return player.isPlaying();
	}

	public boolean isPrepared() {
		return prepared;
	}

	void loadPlayMode(){
		playmode = 1;// PLAY_MODE_SINGLE
	}

	@Override
	public void onCompletion(MyMediaPlayer mp) {
		// A timed 30 s wake lock keeps the CPU awake while the next track is set up; the analytics
		// play event started in play ends here.
		mWakeLock.acquire(30*1000);
        MobclickAgent.onEventEnd(MyApplication.context,"play");

		if(playmode == PLAY_MODE_SINGLE)
			playCurrent();
		else
			playNextTrack();
	}

	@Override
	public boolean onError(MyMediaPlayer mp, int what, int extra) {
		String log = "onError >>" + what + ">" + extra;
		return false;
	}

	@Override
	public boolean onInfo(MyMediaPlayer p, int what, int extra) {
		return false;
	}

	@Override
	public boolean onInfo(MyMediaPlayer mp, int what , int extra , String info)
	{
		// For what 1025, an extra of 0 to 99 posts event 16 and a negative extra posts nothing;
		// any other what, or an extra of 100 or more, posts 17. For example, 40 posts 16, -1 posts
		// nothing and 100 posts 17.
		if(what==1025){
		    if(extra>=0&&extra<100)
		    {
			EventBus.getInstance().post(16, null);
			return false;
		    }
		    else if(extra<100)
		    {
			return false;
		    }
		}
		EventBus.getInstance().post(17, null);
		return false;
	}




	@Override
	public void onPrepared(MyMediaPlayer mp) {
		mp.start();
		mp.currentPosition=0;
		// Wakes a thread waiting on mp.pm; notify needs that object's monitor, which is why it
		// sits in the synchronized block.
		if(mp.pm!=null&&mp.pm.isAlive()){
                    synchronized (mp.pm) {
                        mp.pm.notify();
                    }
            }

        prepared = true;
	}

	/**
	 * Ends the analytics play event, posts event 2 and leaves foreground, which also drops any
	 * pending notification.
	 */
	public void pause() {
		this.player.pause();
        MobclickAgent.onEventEnd(MyApplication.context,"play");
		EventBus.getInstance().post(2, null);
		stopForegroundCompat(NOTIFICATION);
	}
	
	/**
	 * The mode is saved before shuffling, and the shuffle runs on its own thread only when the
	 * queue has entries; performSequenceMode does the same with a sort.
	 */
	public void performRandomMode(){
		playmode = PLAY_MODE_RANDOM;
		savePlayMode();
		if(queue.size() != 0){
			(new RandomShuffleThread(this)).start();
		}
	}
	
	public void performSequenceMode(){
		playmode = PLAY_MODE_SEQUENCE;
		savePlayMode();
		if(queue.size() != 0){
			(new QueueSortThread(this)).start();
		}
	}
	
	public void performSingleMode(){
		playmode = PLAY_MODE_SINGLE;
		savePlayMode();
	}
	
	
	

	/**
	 * Sets currentpos, shows the notification and schedules loading on playerHandler: cached
	 * tracks by cache path as LOCAL_TRACK, others by URL as STREAM_TRACK. An empty queue does
	 * nothing, and a position past the end plays track 0.
	 */
	public void play(int pos){
        MobclickAgent.onEventBegin(mContext,"play");
		this.stopForegroundCompat(NOTIFICATION);
			if (queue.size() != 0) {
				if(pos >= queue.size())
					pos = 0;
				Message msg = null;
				Track t;
				try {
					t = (Track)queue.get(pos);
				} catch (Exception e) {
					e.printStackTrace();
					t = (Track)queue.get(0);
				}
				currentpos = pos;
				this.showNotification();
				if(t.isCached()){
					String url = t.getCachePath();
					// Stopping first when this URL is already loaded makes the new data source
					// start from the beginning.
					if(url.equals(mCurrentPlayUrl)) player.stop();
					msg = playerHandler.obtainMessage(SETDATA_SOURCE,LOCAL_TRACK, 0,url);
				}else{
					String url = t.getUrl();
					if(url.equals(mCurrentPlayUrl)) player.stop();
					msg = playerHandler.obtainMessage(SETDATA_SOURCE,STREAM_TRACK,0,url);
				}
				// Only the latest request survives: any pending source change is removed and this
				// one is delayed 1000 ms, so stepping quickly through tracks loads only the last.
				playerHandler.removeMessages(SETDATA_SOURCE);
				playerHandler.sendMessageDelayed(msg, 1000);
				EventBus.getInstance().post(1, null);

				// The article is taken from ArticleCache when present and fetched otherwise, but
				// only while a player fragment is attached.
				if (playerFragment != null) {
					String articleId = t.getCacheKey();
					JSONObject json = ArticleCache.getInstance(mContext).get(articleId);
					if (json != null) {
						Article article = ApiClient.parseArticle(json, false);
						playerFragment.showArticle(article);
					} else {
						ApiClient.getSingleArticle(articleId, new ArticleResponseHandler(this));
					}
				}
			}
		}


	/**
	 * If the current track's URL or cache path is already loaded, a paused player resumes and a
	 * playing one restarts through play; any other track is played fresh. The adapter is refreshed
	 * in every case, even with no current track.
	 */
	public void playCurrent() {
		Track t1 = this.getCurrentTrack();
		if(t1 != null){
			if(t1.getUrl().equals(mCurrentPlayUrl) || t1.getCachePath().equals(mCurrentPlayUrl)){
				if(player.isPaused()){
					player.start();
					EventBus.getInstance().post(1, null);
				}else{
					this.play(currentpos);
				}
				this.showNotification();
			}else{
				this.play(currentpos);
			}
		}
		refreshAdapter(false);
	}


	/**
	 * Moves forward one place and wraps at the end: with 3 tracks, currentpos 2 becomes 0. With an
	 * empty queue, currentpos becomes 0 and play does nothing.
	 */
	public void playNextTrack() {
		if(currentpos == -1) currentpos = 0;
		int size = queue.size();

		if(currentpos + 1 >= size){
			currentpos = 0;
		}else{
			currentpos = currentpos + 1;
		}
		play(currentpos);
		refreshAdapter(false);
	}

	/**
	 * Ignores null tracks and blank URLs. With append, the track is only selected where it already
	 * sits, and currentpos stays if the track is not queued. Otherwise the track is placed right
	 * after the current one, and asking for the current track again goes through playCurrent.
	 */
	public void playTrack(Track t, boolean append){
		if (t != null){
			String log = ">>>"+t.getUrl();
			if (!TextHelper.isBlank(t.getUrl())){
				this.prepared = false;
				if(queue.size() >= 100){
					Track t1 = (Track)queue.remove(0);
					this.delPlayLogById(t1.getId());
				}

				if(append){
					int pos = queue.indexOf(t);
					if(pos>=0) currentpos = pos;
				}else{

					if(currentpos == -1)currentpos = 0;

					if(queue.size() > 0){
						if(currentpos == queue.size()) currentpos = 0;
						Track oldtrack = (Track)queue.get(currentpos);
						if(t.equals(oldtrack)){
							playCurrent();
							return;
						}
						// Example: with queue A, B, C, D, B current and D requested, D is taken
						// out to give A, B, C. It is then inserted after B as A, B, D, C, with
						// currentpos 2.
						int queued = queue.indexOf(t);
						if(queued >= 0){
							// The queued entry's row goes with the track to its new place.
							t.setId(((Track)queue.remove(queued)).getId());
						}else{
							insertPlayLog(t);
						}
						// Looked up again because taking out a queued entry that came before the
						// old track shifts its index down.
						currentpos = queue.indexOf(oldtrack);
						queue.add(currentpos+1, t);
						currentpos = currentpos + 1;
						log = "playTrack>"+currentpos;

					}else{
						insertPlayLog(t);
						queue.add(t);
					}
					updateQueueOrder();
				}
				play(currentpos);
				refreshAdapter(false);
			}
		}
	}

	/**
	 * Posts a copy of the queue, so later changes on other threads cannot alter the list the UI
	 * thread reads; arg1 carries autoplay as 1 or 0.
	 */
	public void refreshAdapter(boolean autoplay) {
		List tmp = new ArrayList<Track>(queue.size());
		tmp.addAll(queue);
		String log = ">>"+tmp.size();
		Message msg = uiHandler.obtainMessage(REFRESH_ADAPTER, autoplay?1:0, 0, tmp);
		msg.sendToTarget();
	}

	public void relase() {
		stopForegroundCompat(NOTIFICATION);
		mWakeLock.release();
	}
	void savePlayMode(){
		DataStore.putPreference(mContext, PLAY_MODE_SAVE_KEY, String.valueOf(playmode));
	}

	/**
	 * Loads the queue from the table when it is empty, then sends the adapter a snapshot.
	 */
	public void setAdapter(TrackAdapter adapter) {
		this.adapter = adapter;
		getQueue();
		refreshAdapter(false);
	}

	/**
	 * Once the context is a Service, the reflective startForeground and stopForeground calls can
	 * run.
	 */
	public void setContext(Service s){
		mContext = s;
		stopForegroundCompat(NOTIFICATION);
	}

	public void setPlayerFragment(PlayerFragment fragment) {
		this.playerFragment = fragment;
	}

	/**
	 * First drops any pending notification and posts event 2. With stopForeground found and a
	 * Service context, it calls stopForeground(true) and returns; otherwise the notification is
	 * cancelled through NotificationManager.
	 */
	public void stopForegroundCompat(int id) {
		if(uiHandler.hasMessages(SHOW_NOTIFICATION))
			uiHandler.removeMessages(SHOW_NOTIFICATION);
		EventBus.getInstance().post(2, null);
		if (mContext != null) {
			// If we have the new stopForeground API, then use it.
			if (mStopForeground != null) {
				// true also removes the notification, so no separate cancel is needed on this
				// path.
				mStopForegroundArgs[0] = Boolean.TRUE;
				if(mContext instanceof Service) {
					try {
						mStopForeground.invoke((Service)mContext, mStopForegroundArgs);
					} catch (Throwable e) {
	                    e.printStackTrace();
					}
					return;
				}
			}
			mNM.cancel(id);
		}
	}

	/**
	 * Rewrites track_order as each track's queue index, keyed by _id, in one transaction; a
	 * SQLException skips setTransactionSuccessful, so no row changes. For example, a queue with
	 * ids 7 then 3 gives id 7 order 0 and id 3 order 1.
	 */
	public synchronized void updateQueueOrder(){
		SQLiteDatabase db = openHelper.getWritableDatabase();
		db.beginTransaction();

		String sql = "update playlog set track_order=? where _id=?";
		try {
			Iterator iter = queue.iterator();

			int i = 0;
			while(iter.hasNext()){
				Track t1 = (Track)iter.next();
				t1.setTrackOrder(i);
				db.execSQL(sql,
						new Object[]{t1.getTrackOrder(),t1.getId()});
				i = i + 1;
			}
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		finally {
			db.endTransaction();
		}
	}

}
