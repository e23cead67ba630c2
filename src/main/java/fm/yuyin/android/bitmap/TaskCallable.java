/*
 * Body of a BitmapTask's future: it sets taskInvoked, sets thread priority to -4, runs
 * doInBackground with the stored params and posts the result.
 */
package fm.yuyin.android.bitmap;

import android.os.Process;

final class TaskCallable extends TaskWorker
{
  final BitmapTask task;

  TaskCallable(BitmapTask task)
  {
    this.task = task;
  }

  @Override
  public final Object call() {
    this.task.taskInvoked.set(true);

    Process.setThreadPriority(-4);

    return this.task.postResult(this.task.doInBackground(this.params));
  }
}
