/*
 * Receives the result of a QqAccount share request from the share listeners.
 */
package fm.yuyin.android.thirdplatform;

public abstract interface ShareCallback {
	public void onShareSuccess();
	public void onShareFailure();
}
