/*
 * Plays voice clips through one shared MediaPlayer held by a process-wide singleton. While a clip
 * plays, the main TrackService player is paused, and it is resumed when the clip is stopped. The
 * current completion listener is called when playback is refused, fails to start or is stopped.
 * The previously set listener is kept so it can be told when a new clip or a length query
 * interrupts its clip. Hand-kept playing and paused flags decide whether a new request must end
 * the current clip first.
 */
package fm.yuyin.android.recorder;

import android.content.Context;
import android.media.MediaPlayer;

import fm.yuyin.android.music.MyMediaPlayer;
import fm.yuyin.android.music.TrackService;

import java.io.IOException;

public class VoicePlayer {
    private static VoicePlayer instance;
    private MediaPlayer mediaPlayer;
    private boolean isPuased = false;
    boolean isPlaying = false;
    private String voicePath;
    private MyMediaPlayer mainMusicPlayer;
    boolean resumeMainMusicPlayer = false;
    OnPlayCompleteListener onPlayCompleteListener;
    private boolean intercept = false;
    Context mContext;
    private OnPlayCompleteListener prePlayCompleteListener;

    private VoicePlayer(Context context) {
        mContext = context;
    }

    public static VoicePlayer getVoicePlayer(Context context) {
        if (instance == null) {
            instance = new VoicePlayer(context);
        }
        return instance;
    }

    public String getPlayingVoicePath() {
        return voicePath;
    }

    /**
     * Prepares the clip on the shared player to read its length in whole seconds, stopping any
     * clip in progress first. Values above 90 or below 0 become 15; for example, 120000 ms gives
     * 120 and then 15. A clip that fails to prepare gives 0.
     */
    public int getVoiceLength(String path) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else if (isPaused() || isPlaying()) {
            stopVoice();
            if (prePlayCompleteListener != null) {
                prePlayCompleteListener.onPlayComplte();
            }
        }
        int seconds = 0;
        if (!isPaused() && !isPlaying()) {
            mediaPlayer.reset();

            try {
                mediaPlayer.setDataSource(path);
                mediaPlayer.prepare();
                seconds = mediaPlayer.getDuration() / 1000;
                return seconds > 90 ? 15 : seconds < 0 ? 15 : seconds;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return seconds > 90 ? 15 : seconds < 0 ? 15 : seconds;
    }

    public synchronized void interceptPlay(boolean intercept) {
        this.intercept = intercept;
    }

    public boolean isPaused() {
        return this.isPuased;
    }

    public boolean isPlaying() {
        return this.isPlaying;
    }

    public boolean isSelf(OnPlayCompleteListener listener) {
        // Compares by reference; it is true only for the current listener, and null never matches.
        return this.onPlayCompleteListener != null && listener == this.onPlayCompleteListener;
    }

    public void pauseVoice() {
        // The flags are set before pause, so they change even if pause throws.
        if (this.mediaPlayer != null && this.mediaPlayer.isPlaying() && !this.isPuased) {
            try {
                this.isPuased = true;
                this.isPlaying = false;
                this.mediaPlayer.pause();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public void playVoice(String voicePath) {
        // An intercepted request or a null path ends at once by notifying the current listener,
        // and the player is left untouched.
        if (intercept) {
            if (onPlayCompleteListener != null) {
                onPlayCompleteListener.onPlayComplte();
            }
        } else if (voicePath == null) {
            if (onPlayCompleteListener != null) {
                onPlayCompleteListener.onPlayComplte();
            }
        } else {
            this.voicePath = voicePath;
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            } else {
                if (isPaused() || isPlaying()) {
                    // The replaced clip is stopped silently and the main player stays paused.
                    // stopVoice returns true here, which keeps resumeMainMusicPlayer set so that
                    // stopping the new clip resumes the main player.
                    if (resumeMainMusicPlayer) {
                        boolean silent = true;
                        resumeMainMusicPlayer = stopVoice(silent, silent);
                    }
                    // The previously set listener is told its clip ended before the player is
                    // reset for the new one.
                    if (prePlayCompleteListener != null) {
                        prePlayCompleteListener.onPlayComplte();
                    }
                }
                mediaPlayer.reset();
            }
            try {
                mainMusicPlayer = TrackService.getInstance(mContext).getPlayer();
                // The flag is set only when the main player is actually playing; a value already
                // set above is kept.
                if (mainMusicPlayer != null && mainMusicPlayer.isPlaying()) {
                    mainMusicPlayer.pause();
                    resumeMainMusicPlayer = true;
                }
                mediaPlayer.setDataSource(voicePath);
                mediaPlayer.prepare();
                mediaPlayer.start();
                isPlaying = true;
                mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
                mediaPlayer.setOnErrorListener(new PlaybackErrorListener(this));

            } catch (Exception e) {
                // Any failure is reported as completion to the current listener. A main player
                // paused above stays paused until stopVoice runs.
                if (onPlayCompleteListener != null) {
                    onPlayCompleteListener.onPlayComplte();
                }
                e.printStackTrace();
            }
        }

    }

    public void resumeVoice() {
        if (this.mediaPlayer != null && this.isPuased) {
            try {
                this.isPuased = false;
                this.isPlaying = true;
                this.mediaPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public void setOnPlayCompleteListener(OnPlayCompleteListener listener) {
        // The replaced listener is remembered so it can be told when its clip is interrupted. If
        // no listener is set, the older remembered one is kept.
        if (this.onPlayCompleteListener != null) {
            this.prePlayCompleteListener = this.onPlayCompleteListener;
        }

        this.onPlayCompleteListener = listener;
    }

    // flags[0]: keep the main player paused; a second flag suppresses the completion callback
    public boolean stopVoice(boolean... flags) {
        // Returns true only when the main player had been paused for a clip, whether or not it is
        // resumed here. The path is cleared even when no player exists.
        boolean resumed = false;
        this.voicePath = null;
        boolean keepMainPaused = flags.length > 0 ? flags[0] : false;
        if (this.mediaPlayer != null) {
            try {
                this.isPlaying = false;
                this.isPuased = false;
                this.mediaPlayer.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (flags.length < 2 && this.onPlayCompleteListener != null) {
                this.onPlayCompleteListener.onPlayComplte();
            }

            // With keepMainPaused false, the service plays its current track again; the flag is
            // cleared either way.
            if (this.resumeMainMusicPlayer) {
                resumed = this.resumeMainMusicPlayer;
                if (!keepMainPaused) {
                    TrackService.getInstance(mContext).playCurrent();
                }

                this.resumeMainMusicPlayer = false;
            }
        }

        return resumed;
    }

    public interface OnPlayCompleteListener {
        void onPlayComplte();
    }
}
