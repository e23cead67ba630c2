/*
 * Runnable holding the QqRequestListener whose response carried ret 100030; its run method does
 * nothing.
 */
package fm.yuyin.android.thirdplatform;

final class QqRetryTask implements Runnable {
	
	final QqRequestListener owner;

	QqRetryTask(QqRequestListener listener) {
		this.owner = listener;
	}
	
	@Override
	public final void run() {
	}
}
