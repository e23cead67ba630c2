/*
 * Runs when a VoicePlayer's MediaPlayer finishes. It marks the player stopped, notifies its
 * onPlayCompleteListener and, if resumeMainMusicPlayer was set, restarts TrackService's current
 * track.
 */
package fm.yuyin.android.recorder;

import android.media.MediaPlayer;

import fm.yuyin.android.music.TrackService;

final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    final VoicePlayer player;

    PlaybackCompletionListener(VoicePlayer player) {
        this.player = player;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        if (player.isPlaying)
            player.isPlaying = false;
        if (player.onPlayCompleteListener != null)
            player.onPlayCompleteListener.onPlayComplte();

        if (player.resumeMainMusicPlayer) {
            TrackService.getInstance(player.mContext).playCurrent();
            // Clearing the flag means the resume happens once per playback, even if this callback
            // fires again.
            player.resumeMainMusicPlayer = false;
        }
    }

}
