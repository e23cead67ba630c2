/*
 * Pairs a task with the values posted to ResultHandler, which reads params[0].
 */
package fm.yuyin.android.bitmap;

final class TaskMessage
{
  final BitmapTask task;
  final Object[] params;

  TaskMessage(BitmapTask task, Object... params)
  {
    this.task = task;
    this.params = params;
  }
}
