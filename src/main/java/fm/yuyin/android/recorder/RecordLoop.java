/*
 * Reads PCM from the recorder's AudioRecord in chunks of 8192 samples, passes each chunk through
 * the native encoder and appends the encoded bytes to the recorder's output file. It runs until
 * mFlagExit becomes 1 or until a read, an encode or a write fails.
 */
package fm.yuyin.android.recorder;

import java.io.IOException;

final class RecordLoop implements Runnable {
    final Recorder recorder;

    short[] samples;
    byte[] encodedBuffer;

    RecordLoop(Recorder recorder) {
        this.recorder = recorder;
        this.samples = null;
        this.encodedBuffer = null;
    }

    @Override
    public final void run() {
        this.samples = new short[8192];
        this.encodedBuffer = new byte[8192];

        while (this.recorder.mFlagExit != 1) {
            int read = this.recorder.mRecorder.read(this.samples, 0, 8192);
            if (read > 0) {
                if (this.recorder.mTrackMaxAmplitude) {
                    // Only half the read count is scanned for the peak; for example, a read of
                    // 8192 scans the first 4096 samples.
                    this.recorder.trackMaxAmplitude(this.samples, read >> 1);
                }

                int encoded = RecorderEncode.encodeShort(this.recorder.mCodec, this.samples, read, this.encodedBuffer, 8192);
                if (encoded > 0) {
                    try {
                        this.recorder.mFileOut.write(this.encodedBuffer, 0, encoded);
                    } catch (IOException e) {
                        break;
                    }
                }

                // A negative encode result ends recording, while zero writes nothing and the loop
                // carries on.
                if (encoded < 0) {
                    break;
                }
            }

            if (read < 0) {
                break;
            }
        }

    }
}
