/*
 * Runs commands strictly one after another on BitmapTask.threadPool. execute queues each command
 * wrapped in a SerialRunnable and starts it only if nothing is active. The wrapper calls
 * scheduleNext when done, which polls the next command.
 */
package fm.yuyin.android.bitmap;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

final class SerialExecutor
  implements Executor
{
  final ArrayDeque tasks = new ArrayDeque();
  Runnable active;

  protected final synchronized void scheduleNext()
  {
    this.active = ((Runnable)this.tasks.poll());

    if (this.active != null)
      BitmapTask.threadPool.execute(this.active);
  }

  @Override
  public final synchronized void execute(Runnable command)
  {
    this.tasks.offer(new SerialRunnable(this, command));

    if (this.active == null)
      scheduleNext();
  }
}
