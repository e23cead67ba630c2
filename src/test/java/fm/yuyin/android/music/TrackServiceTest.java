package fm.yuyin.android.music;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import fm.yuyin.android.data.bean.Track;

import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TrackServiceTest {

	private static Track track(String articleId) throws Exception {
		Track t = new Track();
		// Key and cache key differ, so the test can tell that both survive the restart.
		t.setKey("song" + articleId);
		t.setCacheKey(articleId);
		t.setInfo(new JSONObject().put("title", "t" + articleId).put("url", "http://localhost/" + articleId + ".mp3"));
		return t;
	}

	@After
	public void forget() {
		// the tracks of this test have no cached article: tests after it start with an empty play log
		TrackService.getInstance(RuntimeEnvironment.getApplication()).clearPlayLog();
		TrackService.mService = null;
	}

	@Test
	public void playLogAndItsOrderSurviveRestart() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		TrackService service = TrackService.getInstance(context);
		service.playTrack(track("1"), false);
		service.playTrack(track("2"), false);
		service.playTrack(track("3"), false);
		// Article 1 opened and played again: it moves after the current track.
		service.playTrack(track("1"), false);

		// Dropping the singleton makes getInstance build a new service, which has to read the play
		// log back.
		TrackService.mService = null;
		List queue = TrackService.getInstance(context).getQueue();

		// Three, not four: playing article 1 again moves its entry instead of adding one.
		assertEquals(3, queue.size());
		assertEquals("2", ((Track) queue.get(0)).getCacheKey());
		assertEquals("3", ((Track) queue.get(1)).getCacheKey());
		Track last = (Track) queue.get(2);
		assertEquals("1", last.getCacheKey());
		assertEquals("song1", last.getKey());
		assertEquals("http://localhost/1.mp3", last.getUrl());

		// deleting a row before the playing one leaves that track playing
		TrackService player = TrackService.getInstance(context);
		player.playTrack(last, true);
		// Deletes track 2, which lies before the one playing.
		player.delPlayLogById((Track) queue.get(0));
		assertEquals("1", player.getCurrentTrack().getCacheKey());
	}

	/** Sequence mode: the play log in order of creation, also a month apart; at a track's end it goes on, single mode stays. */
	@Test
	public void sequenceMode() throws Exception {
		TrackService service = TrackService.getInstance(RuntimeEnvironment.getApplication());
		Track newer = track("1");
		Track older = track("2");
		// 30 days is 2 592 000 000 ms, more than an int holds; the L keeps the product a long.
		older.setCreateTime(newer.getCreateTime() - 30L * 24 * 3600 * 1000);
		service.playTrack(newer, false);
		service.playTrack(older, false);
		// Run on this thread, so the queue is sorted before the next line.
		new QueueSortThread(service).run();
		assertEquals("2", ((Track) service.getQueue().get(0)).getCacheKey());
		// The current track is still the last one played, now first in the queue.
		assertEquals("2", service.getCurrentTrack().getCacheKey());

		service.playmode = TrackService.PLAY_MODE_SEQUENCE;
		// In sequence mode the end of a track moves on to the next entry, track 1.
		service.onCompletion(service.getPlayer());
		assertEquals("1", service.getCurrentTrack().getCacheKey());
		service.playmode = TrackService.PLAY_MODE_SINGLE;
		service.onCompletion(service.getPlayer());
		assertEquals("1", service.getCurrentTrack().getCacheKey());
	}
}
