/*
 * Handles a VoicePlayer playback error the same way as normal completion: it clears isPlaying,
 * notifies the completion listener and resumes TrackService once if asked.
 */
package fm.yuyin.android.recorder;

import android.media.MediaPlayer;

import fm.yuyin.android.music.TrackService;

final class PlaybackErrorListener implements MediaPlayer.OnErrorListener {

    final VoicePlayer player;

    PlaybackErrorListener(VoicePlayer player) {
        this.player = player;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        if (player.isPlaying)
            player.isPlaying = false;
        if (player.onPlayCompleteListener != null)
            player.onPlayCompleteListener.onPlayComplte();

        if (player.resumeMainMusicPlayer) {
            TrackService.getInstance(player.mContext).playCurrent();
            player.resumeMainMusicPlayer = false;
        }
        // Returning false reports the error as unhandled, so MediaPlayer then calls its
        // OnCompletionListener, if one is set.
        return false;
    }
}
