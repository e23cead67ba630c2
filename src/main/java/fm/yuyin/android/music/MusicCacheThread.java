package fm.yuyin.android.music;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

/**
 * Streams the provider's song from startOffset into its cache file, reporting progress and
 * network status to the receiver, until the stream ends or cancel() is called.
 */
final class MusicCacheThread extends Thread implements PlayerCallback {
	final MyMediaDataProvider provider;
	/**
	 * Read afresh on each use and checked for null, since another thread may replace or clear it.
	 */
	volatile MyMediaDataProvider.DataReceiver listener;
	private final int startOffset;
	private volatile boolean cancelled = false;

	MusicCacheThread(MyMediaDataProvider provider, MyMediaDataProvider.DataReceiver listener, int startOffset) {
		super("MusicCacheThread");
		this.provider = provider;
		this.listener = listener;
		this.startOffset = startOffset;
	}

	final void cancel() {
		this.cancelled = true;
	}

	@Override
	public final void run() {
		MyMediaDataProvider.MusicConnect connect = this.provider.new MusicConnect(this);
		RandomAccessFile file = null;
		// Counts from startOffset, so progress is reported as bytes into the whole song.
		int received = this.startOffset;
		try {
			InputStream in = connect.getStream(this.provider.songId, this.startOffset);
			// A failed connection has already reported its status code.
			if (in == null || this.cancelled) {
				return;
			}
			int total = connect.getBlockSize();
			// An existing cache file is reused so that the earlier bytes stay; only when there is
			// none is a new one opened with the reported size.
			file = this.provider.openExistingFile(this.listener);
			if (file == null) {
				file = this.provider.openCacheFile(this.listener, total);
			}
			// Writes land at the offset the stream starts from.
			file.seek(this.startOffset);
			byte[] buffer = new byte[8192];
			int count;
			// cancel() takes effect before the next read; a read that is already blocking finishes
			// first.
			while (!this.cancelled && (count = in.read(buffer)) != -1) {
				file.write(buffer, 0, count);
				received += count;
				if (this.listener != null) {
					this.listener.DataReceived(received, total);
				}
			}
		} catch (Exception e) {
			// The player stops once it has played what was received.
			if (!this.cancelled && this.listener != null) {
				this.listener.DataError(received);
			}
		} finally {
			if (file != null) {
				try {
					file.close();
				} catch (IOException e) {
				}
			}
			if (this.cancelled) {
				// Without the entity, close() shuts the client down at once instead of reading the
				// rest of the song.
				connect.entity = null;
			}
			connect.close();
		}
	}

	@Override
	public final void onStatusCode(int code) {
		if (this.listener != null) {
			this.listener.DataNetStatus(code);
		}
	}

	@Override
	public final void onStatusMessage(String serverNum) {
		if (this.listener != null) {
			this.listener.DataServerNum(serverNum);
		}
	}
}
