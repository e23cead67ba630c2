/*
 * Advances the player's currentPosition by wall-clock time while it plays, waking about every 200
 * ms. The duration is multiplied by 1000 before it caps the position, so getDuration is treated as
 * seconds. After more than 30 non-playing passes, the thread waits on its own monitor until
 * notified. An interrupt during the sleep or the wait ends the thread.
 */
package fm.yuyin.android.music;

final class PlaybackPositionThread extends Thread {
    private long loopEndMillis;
    private long loopStartMillis;
    final MyMediaPlayer player;
    private int idleCount = 0;

    PlaybackPositionThread(MyMediaPlayer player) {
        this.player = player;
    }

    @Override
    public final void run() {
        while(true) {
            this.loopStartMillis = System.currentTimeMillis();

            try {
                Thread.sleep(200L);
            } catch (InterruptedException e) {
                break;
            }

            try {
                if(this.player.getPlayState() == MyMediaPlayer.PlayState.EPlaying) {
                    this.idleCount = 0;
                    int durationMillis = this.player.getDuration();
                    durationMillis *= 1000;
                    this.loopEndMillis = System.currentTimeMillis();
                    // Elapsed time includes the sleep; for example, a pass that took 203 ms adds
                    // 203 to the position.
                    this.player.currentPosition += this.loopEndMillis - this.loopStartMillis;
                    if(durationMillis > 0 && this.player.currentPosition > durationMillis) {
                        this.player.currentPosition = durationMillis;
                    }
                } else {
                    if(this.idleCount > 30) {
                        try {
                            synchronized (this) {
                                this.wait();
                            }
                        } catch (InterruptedException e) {
                            break;
                        }
                    }

                    ++this.idleCount;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

    }
}
