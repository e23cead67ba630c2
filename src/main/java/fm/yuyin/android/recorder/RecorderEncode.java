/*
 * Native encoder bindings loaded from the yyrecorder library. create returns an int handle, which
 * Recorder treats as a failure when it is 0. The encode calls take that handle, and destroy
 * releases it.
 */
package fm.yuyin.android.recorder;

public class RecorderEncode {
	static {
		System.loadLibrary("yyrecorder");
	}
	public static native int create(int sample_rate, int out_bitrate,
			int channel_count);

	public static native int encode(int handle, byte[] pcm_data, int sample_num,
			byte[] buf, int size);

	public static native int encodeShort(int handle, short[] pcm_data,
			int sample_num, byte[] buf, int size);

	public static native void destroy(int handle);
}
