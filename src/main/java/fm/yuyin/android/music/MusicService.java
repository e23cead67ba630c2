/*
 * A started Android service that ties the shared TrackService to the service's lifetime. onCreate
 * fetches the instance and gives it this context, and onDestroy calls its relase method. onBind
 * returns null, so components can start the service but cannot bind to it. onStartCommand compares
 * the intent's action with the five ACTION constants and returns the result of the base Service
 * implementation.
 */
package fm.yuyin.android.music;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class MusicService extends Service  {

    private static final String TAG = "MusicService"; 
    TrackService mTrackService;
    public static final String ACTION_PLAY = "yuyin.music.play";
    public static final String ACTION_PAUSE = "yuyin.music.pause";
    public static final String ACTION_STOP = "yuyin.music.stop";
    public static final String ACTION_NEXT = "yuyin.music.next";
    public static final String ACTION_PRE = "yuyin.music.pre";

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mTrackService = TrackService.getInstance(this);
        mTrackService.setContext(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check keeps onDestroy from throwing when no TrackService instance was ever
        // stored.
        if (mTrackService != null) {
            mTrackService.relase();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A restarted service can receive a null intent, which is skipped here.
        if (intent != null) {
            String action = intent.getAction();
            if (ACTION_PLAY.equals(action)) {
            } else if (ACTION_PAUSE.equals(action)) {
            } else if (ACTION_NEXT.equals(action)) {
            } else if (ACTION_PRE.equals(action)) {
            } else if (ACTION_STOP.equals(action)) {
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }
    
}
