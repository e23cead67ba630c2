/*
 * Wraps a command so that the owning SerialExecutor starts its next queued command in finally,
 * even when this one throws.
 */
package fm.yuyin.android.bitmap;

final class SerialRunnable
  implements Runnable
{
  final SerialExecutor executor;
  private final Runnable runnable;

  SerialRunnable(SerialExecutor executor, Runnable runnable)
  {
    this.executor = executor;
    this.runnable = runnable;
  }

  @Override
  public final void run()
  {
    try {
      this.runnable.run();
    } finally {
      this.executor.scheduleNext();
    }
  }
}
