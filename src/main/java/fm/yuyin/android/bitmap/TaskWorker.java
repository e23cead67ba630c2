/*
 * Callable base whose params executeOnExecutor fills before submission.
 */
package fm.yuyin.android.bitmap;

import java.util.concurrent.Callable;

abstract class TaskWorker
  implements Callable
{
  Object[] params;
}
