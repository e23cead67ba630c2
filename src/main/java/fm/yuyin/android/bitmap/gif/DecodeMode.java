package fm.yuyin.android.bitmap.gif;

/**
 * Chooses when GifView shows the first frame and starts animating.
 */
public enum DecodeMode {

	/**
	 * Wait for the decoder to finish before displaying anything.
	 */
	WAIT_FINISH(0),

	/**
	 * Show the first frame and start drawing while decoding continues.
	 */
	SYNC_DECODER(1),

	/**
	 * Show the first frame, then animate once decoding has finished.
	 */
	COVER(2);

	final int code;

	private DecodeMode(int code) {
		this.code = code;
	}

}
