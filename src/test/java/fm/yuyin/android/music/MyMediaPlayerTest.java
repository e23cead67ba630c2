package fm.yuyin.android.music;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MyMediaPlayerTest {

	@Test
	public void playsThroughTheSystemPlayerWhenTheNativeSetupFails() {
		String path = "/sdcard/voice.mp3";
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(60000, 0));
		final boolean[] prepared = new boolean[1];
		MyMediaPlayer player = new MyMediaPlayer();
		assertFalse(player.getM_native_decoder());
		player.setOnPreparedListener(new MyMediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MyMediaPlayer mp) {
				prepared[0] = true;
				mp.start();
			}
		});
		player.setDataSource(path, "mp3");
		player.prepare();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(prepared[0]);
		assertTrue(player.isPlaying());
	}
}
