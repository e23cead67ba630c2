/*
 * Runs on the UI thread for MainActivity.showToast: it sets the toast text, then sends message 1
 * to MainToastHandler to show it.
 */
package fm.yuyin.android;

final class ToastTextRunnable implements Runnable {

	final MainActivity activity;
	
	private final String text;
	
	ToastTextRunnable(MainActivity activity, String text) {
		this.activity = activity;
		this.text = text;
	}
	
	@Override
	public final void run() {
		activity.toastView.setText(text);
		MainActivity.toastHandler.obtainMessage(1, activity).sendToTarget();
	}
}
