package fm.yuyin.android.bitmap;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * Runs the task's worker; a task cancelled before its worker ran still gets a (null) result, so
 * it always finishes.
 */
final class TaskFuture extends FutureTask {
	final BitmapTask task;

	TaskFuture(BitmapTask task, Callable worker) {
		super(worker);
		this.task = task;
	}

	@Override
	protected final void done() {
		try {
			// get() does not block: done() runs only once the future has completed.
			this.task.postResultIfNotInvoked(get());
		} catch (InterruptedException e) {
		} catch (ExecutionException e) {
			// The worker threw; the task gets no result.
			e.getCause().printStackTrace();
		} catch (CancellationException e) {
			// A cancelled future throws from get(), so the task gets null instead and still
			// finishes.
			this.task.postResultIfNotInvoked(null);
		}
	}
}
