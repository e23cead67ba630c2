package fm.yuyin.android.recorder;

/**
 * The one voice recorder of the app: each recording is a Recorder (microphone PCM through the
 * native AAC encoder) writing to the given path.
 */
public final class MyRecorder {
	private static final int SAMPLE_RATE = 44100;
	private static final int CHANNELS = 1;
	private static final int BITRATE = 64000;
	private static MyRecorder instance;

	private Recorder recorder;

	public static synchronized MyRecorder ins() {
		if (instance == null) {
			instance = new MyRecorder();
		}
		return instance;
	}

	/**
	 * Stops any recording still running, then records to path; false when the recording could not
	 * start.
	 */
	public synchronized boolean startRecord(String path) {
		// Ends any earlier recording first, so at most one Recorder ever runs.
		stopRecord();
		recorder = new Recorder(path, SAMPLE_RATE, CHANNELS, BITRATE);
		if (!recorder.startRecord()) {
			// With no recorder left, getRecordVolume returns 0 and stopRecord does nothing.
			recorder = null;
			return false;
		}
		return true;
	}

	public synchronized void stopRecord() {
		if (recorder != null) {
			recorder.stopRecord();
			recorder = null;
		}
	}

	/**
	 * The peak since the last call, scaled from 16-bit samples to a Drawable level (0..10000).
	 */
	public synchronized int getRecordVolume() {
		// Example: a peak of 16384 gives 16384 * 10000 / 32768 = 5000. The product stays below
		// 2^31 for any 16-bit peak.
		return recorder == null ? 0 : recorder.getMaxAmplitude() * 10000 / 32768;
	}
}
