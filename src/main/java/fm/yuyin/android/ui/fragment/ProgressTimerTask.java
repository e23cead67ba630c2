/*
 * Timer task that runs on the timer thread. While the track service is prepared, playing and its
 * player reports a successful prepare, it sends message 1 to the shared progress handler with the
 * current position, the scaled duration and the fragment. The view update is left to that handler.
 */
package fm.yuyin.android.ui.fragment;

import android.os.Message;

import fm.yuyin.android.music.MyMediaPlayer.PlayState;
import fm.yuyin.android.music.TrackService;

import java.util.TimerTask;

final class ProgressTimerTask extends TimerTask {
	final PlayerFragment fragment;
	
	ProgressTimerTask(PlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		TrackService service = TrackService.getInstance(fragment.getHostActivity());
		
		if (service.isPrepared() && (service.getPlayer().getPlayState() == PlayState.EPlaying) && service.getPlayer().isCallPrepareOk()) {
			int current = service.getPlayer().getCurrentPosition();
			// The duration is multiplied by 1000 to match the position value, e.g. 180 becomes
			// 180000.
			int max = service.getPlayer().getDuration() * 1000;
			
			Message message = PlayerFragment.progressHandler.obtainMessage(1, current, max, fragment);
			PlayerFragment.progressHandler.sendMessage(message);
		}
	}
}
