package fm.yuyin.android.bitmap.gif;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;

import java.io.InputStream;

/**
 * Decodes a GIF stream into frames on its own thread, with the platform's Movie decoder. The
 * animation is sampled every FRAME_DELAY ms; the listener hears index 1 for the first frame, the
 * index of each later one, and -1 at the end.
 */
public class GifDecoder extends Thread {
	static final int FRAME_DELAY = 100;

	public int width;
	public int height;

	private final InputStream in;
	private final DecodeListener listener;
	private Frame first;
	private Frame last;
	private Frame current;
	private int frameCount;

	public GifDecoder(InputStream in, DecodeListener listener) {
		super("GifDecoder");
		this.in = in;
		this.listener = listener;
	}

	@Override
	public final void run() {
		Movie movie = Movie.decodeStream(this.in);
		// Unreadable data or an empty size gives (false, -1) and no frames.
		if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
			this.listener.onDecodeFinished(false, -1);
			return;
		}
		this.width = movie.width();
		this.height = movie.height();
		int duration = movie.duration();
		int time = 0;
		// The loop runs at least once, so a zero duration still yields one frame. A duration of
		// 250 ms gives frames at 0, 100 and 200.
		do {
			movie.setTime(time);
			// Every frame is a new full-size ARGB bitmap at 4 bytes per pixel. A 200x200 GIF of 3
			// s makes 30 frames, 4.8 MB.
			Bitmap bitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
			movie.draw(new Canvas(bitmap), 0, 0);
			int index = addFrame(new Frame(bitmap, FRAME_DELAY));
			this.listener.onDecodeFinished(true, index);
			time += FRAME_DELAY;
		} while (time < duration);
		this.listener.onDecodeFinished(true, -1);
	}

	private synchronized int addFrame(Frame frame) {
		if (this.first == null) {
			this.first = frame;
			// current is set on the first frame, so getCurrentBitmap works while decoding goes on.
			this.current = frame;
		} else {
			this.last.next = frame;
		}
		this.last = frame;
		return ++this.frameCount;
	}

	public synchronized Bitmap getCurrentBitmap() {
		return this.current != null ? this.current.bitmap : null;
	}

	public synchronized int getFrameCount() {
		return this.frameCount;
	}

	/**
	 * Steps to the next decoded frame, back to the first after the last.
	 */
	public synchronized Frame getNextFrame() {
		if (this.current != null) {
			this.current = this.current.next != null ? this.current.next : this.first;
		}
		return this.current;
	}
}
