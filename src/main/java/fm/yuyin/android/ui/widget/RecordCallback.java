package fm.yuyin.android.ui.widget;

/**
 * Listener of a VoiceButton: press starts recording, a move reports the finger's screen position
 * and release stops recording.
 */
public interface RecordCallback {
	void onRecordStart();

	void onVolumeTouch(int x, int y);

	void onRecordStop();
}
