/*
 * Fades a MyMediaPlayer's volume up to full, raising it by a step that grows by 0.04 each time and
 * pausing 150 ms between steps.
 */
package fm.yuyin.android.music;

final class VolumeFadeTask implements Runnable {

    @Override
    public final void run() {

        // Raises the volume in growing steps until full volume is reached
        float dv = 0.02f;
        while (player.volumef < 1.0F) {
            try {
                player.volumef = player.volumef + dv;
                dv = dv + 0.04f;
                if (player.volumef > 1.0F)
                    player.volumef = 1.0F;
                // The level jumps to full when the next step would overshoot; starting from 0, the
                // levels set are about 0.02, 0.08, 0.18, 0.32, 0.50, 0.72 and then 1.0.
                if (player.volumef + dv > 1.0F)
                    player.volumef = 1.0F;
                player.setVolume(player.volumef, player.volumef);
                if (player.volumef >= 1.0F) {
                    break;
                }
                Thread.sleep(150L);
            } catch (InterruptedException interruptedexception) {
                // An interrupt drops the volume to silence and the loop climbs again with the step
                // it had reached.
                player.volumef = 0.0F;
                player.setVolume(player.volumef, player.volumef);
            } catch (Exception exception) {
                // Any other error sets full volume and ends the fade.
                player.volumef = 1.0F;
                player.setVolume(player.volumef, player.volumef);
               break;
            }
        }
    }

    final MyMediaPlayer player;

    VolumeFadeTask(MyMediaPlayer myplayer) {
        super();
        player = myplayer;
    }


}
