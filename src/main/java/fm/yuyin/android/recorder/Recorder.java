/*
 * Records 16-bit PCM from the microphone and streams it through the native encoder into a file.
 * startRecord opens the file, then creates the AudioRecord and the encoder handle, then starts a
 * RecordLoop thread. That thread shares mRecorder, mFileOut, mCodec, mFlagExit and the amplitude
 * fields with this object. stopRecord stops the source, sets the exit flag, joins the thread and
 * then releases everything. Any failure in startRecord closes what it had already opened and
 * returns false.
 */
package fm.yuyin.android.recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@SuppressWarnings("deprecation")
public class Recorder {
	private static final String TAG = "Recorder";
	private final int BUFSIZE = 8192;
	AudioRecord mRecorder = null;
	private int mBufSize = 0;
	private Thread mThreadRecv = null;
	private String mFilename;
	private int mSampleRate;
	private int mChannelCount;
	private int mOutBitrate;
	FileOutputStream mFileOut = null;
	int mCodec = 0;
	int mFlagExit = 0;
	private int mMaxAmplitude = 0;
	boolean mTrackMaxAmplitude;

	public Recorder(String mFilename, int mSampleRate, int mChannelCount,
                    int mOutBitrate) {
		super();
		this.mFilename = mFilename;
		this.mChannelCount = mChannelCount;
		this.mSampleRate = mSampleRate;
		this.mOutBitrate = mOutBitrate;
	}

	/**
	 * Uses the platform's minimum buffer size for the rate and channel layout; a channel count of
	 * 1 selects mono, and any other value selects stereo.
	 */
	private boolean createRecorder() {
		assert (mRecorder == null);
		final int encoding = AudioFormat.ENCODING_PCM_16BIT;
		final int channel_cfg;
		if (mChannelCount == 1) {
			channel_cfg = AudioFormat.CHANNEL_CONFIGURATION_MONO;
		} else {
			channel_cfg = AudioFormat.CHANNEL_CONFIGURATION_STEREO;
		}
		mBufSize = AudioRecord.getMinBufferSize(mSampleRate, channel_cfg,
				encoding);
		if (mBufSize == AudioRecord.ERROR_BAD_VALUE) {
			return false;
		}
		try {
			mRecorder = new AudioRecord(MediaRecorder.AudioSource.MIC,
					mSampleRate, channel_cfg, encoding, mBufSize);
		} catch (IllegalArgumentException iae) {
			iae.printStackTrace();
			return false;
		}
		// A recorder that did not initialize is reported as a failure; it is released and
		// cleared from mRecorder.
		if (mRecorder.getState() != AudioRecord.STATE_INITIALIZED) {
			mRecorder.release();
			mRecorder = null;
			return false;
		}
		return true;
	}

	public int getChannelCount() {
		return mChannelCount;
	}

	public String getFilename() {
		return mFilename;
	}

	/**
	 * The first call switches peak tracking on. Each call returns the largest absolute sample seen
	 * since the previous call and resets it to 0, so the first call returns 0.
	 */
	public int getMaxAmplitude() {
		if (!mTrackMaxAmplitude) {
			mTrackMaxAmplitude = true;
		}
		int result = mMaxAmplitude;
		mMaxAmplitude = 0;
		return result;
	}

	public int getSampleRate() {
		return mSampleRate;
	}

	public boolean startRecord() {
		// A live recorder means a recording is already running, so a second start is refused.
		if (mRecorder != null) {
			return false;
		}
		File file = new File(mFilename);
		try {
			if (!file.exists()) {
				file.createNewFile();
			}
			mFileOut = new FileOutputStream(file);
		} catch (Exception e) {
			return false;
		}
		if (!createRecorder()) {
			try {
				mFileOut.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			mFileOut = null;
			return false;
		}
		mCodec = RecorderEncode.create(mSampleRate, mOutBitrate, mChannelCount);
		if (mCodec == 0) {
			mRecorder.release();
			mRecorder = null;
			try {
				mFileOut.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			mFileOut = null;
			return false;
		}
		mTrackMaxAmplitude = false;
		mMaxAmplitude = 0;
		mFlagExit = 0;
		mRecorder.startRecording();
		mThreadRecv = new Thread(new RecordLoop(this));
		mThreadRecv.start();
		return true;
	}

	public boolean stopRecord() {
		// Without a running thread this does nothing and still returns true. The join is retried
		// on interruption, so the recorder, encoder and file are released only after the loop has
		// ended.
		if (mThreadRecv != null) {
			mRecorder.stop();
			mFlagExit = 1;
			while (true) {
				try {
					mThreadRecv.join();
					break;
				} catch (InterruptedException ei) {
				}
			}
			mRecorder.release();
			mRecorder = null;
			mThreadRecv = null;
			RecorderEncode.destroy(mCodec);
			mCodec = 0;
			try {
				mFileOut.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			mFileOut = null;
		}
		return true;
	}

	void trackMaxAmplitude(short[] pcm_data, int pcm_size) {
		int index = 0;
		int temp;
		while (pcm_size > 0) {
			// Negating -32768 as an int gives 32768, so the peak can reach 32768.
			temp = (int) pcm_data[index++];
			if (temp < 0) {
				temp = -temp;
			}
			if (mMaxAmplitude < temp) {
				mMaxAmplitude = temp;
			}
			--pcm_size;
		}
	}
}
