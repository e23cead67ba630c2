/*
 * Runs a subclass's doInBackground through an Executor and hands the result back through one
 * shared ResultHandler. executeOnExecutor stores the params on a TaskCallable and submits the
 * TaskFuture built around it. The callable sets taskInvoked, runs doInBackground and posts the
 * result as a message with what 1. The handler then calls onPostExecute, or onProgressUpdate if
 * cancelled is set, and marks the task FINISHED. Status moves from PENDING to RUNNING here and to
 * FINISHED in the handler, so a task can be executed only once.
 */
package fm.yuyin.android.bitmap;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BitmapTask
{
  private static final ResultHandler resultHandler = new ResultHandler();

  private static final ThreadFactory threadFactory = new TaskThreadFactory();
  private static final BlockingQueue workQueue = new LinkedBlockingQueue(10);

  /**
   * Five core threads, up to 128 threads, and a queue of 10. New threads beyond five start only
   * once the queue is full. DiscardOldestPolicy drops the oldest queued task only when 128 threads
   * are busy and 10 tasks are already waiting.
   */
  public static final Executor threadPool = new ThreadPoolExecutor(5, 128, 1L, TimeUnit.SECONDS, workQueue, threadFactory, new ThreadPoolExecutor.DiscardOldestPolicy());
  /**
   * Both choices run one task at a time: SerialExecutor feeds threadPool one command after
   * another, and the other is a single-thread executor.
   */
  public static final Executor serialExecutor = BitmapUtils.isNewApi() ? new SerialExecutor() : 
    Executors.newSingleThreadExecutor(threadFactory);
  public static final Executor fixedExecutor = Executors.newFixedThreadPool(2, threadFactory);

  /**
   * Executor used by execute; volatile so every thread reads the same choice.
   */
  private static volatile Executor defaultExecutor = serialExecutor;

  private final TaskWorker worker;
  private final FutureTask future;
  volatile TaskStatus status = TaskStatus.PENDING;

  final AtomicBoolean cancelled = new AtomicBoolean();
  final AtomicBoolean taskInvoked = new AtomicBoolean();

  public BitmapTask() {
    this.worker = new TaskCallable(this);
    this.future = new TaskFuture(this, this.worker);
  }

  protected static void onPreExecute()
  {
  }
  protected abstract Object doInBackground(Object... params);

  /**
   * The result is wrapped in a one-element array because ResultHandler reads it back as params[0].
   */
  Object postResult(Object result) {
    resultHandler.obtainMessage(1, new TaskMessage(this, new Object[] { result }))
      .sendToTarget();
    return result;
  }

  // Posts the result only when the worker never ran
  void postResultIfNotInvoked(Object result) {
    if (!this.taskInvoked.get()) {
      postResult(result);
    }
  }

  public final BitmapTask execute(Object... params) {
    return executeOnExecutor(defaultExecutor, params);
  }
  /**
   * A PENDING task falls through the switch. Params are stored on the worker before the future is
   * submitted, so call() always sees them.
   */
  public final BitmapTask executeOnExecutor(Executor exec, Object... params) {
    switch (status) {
    case RUNNING:
      throw new IllegalStateException("Cannot execute task: the task is already running.");
    case FINISHED:
      throw new IllegalStateException("Cannot execute task: the task has already been executed (a task can be executed only once)");
    }

    status = TaskStatus.RUNNING;
    this.worker.params = params;
    exec.execute(this.future);

    return this;
  }

  protected void onProgressUpdate(Object value) {
  }

  protected void onPostExecute(Object result) {
  }

  public final boolean isCancelled() {
    return this.cancelled.get();
  }

  /**
   * The flag is set before the future is interrupted, so a result posted afterwards is routed to
   * onProgressUpdate instead of onPostExecute.
   */
  public final boolean cancel()
  {
    this.cancelled.set(true);

    return this.future.cancel(true);
  }
}
