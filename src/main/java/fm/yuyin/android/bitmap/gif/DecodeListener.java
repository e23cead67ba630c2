package fm.yuyin.android.bitmap.gif;

/**
 * GifView treats any index other than 1 or -1 as a later frame.
 */
public interface DecodeListener {
	/**
	 * Decoder progress callback.
	 * 
	 * @param success
	 *            whether decoding succeeded.
	 * @param index
	 *            decoder state: 1 for the first frame, -1 when decoding has
	 *            ended.
	 */
	void onDecodeFinished(boolean success, int index);
}
