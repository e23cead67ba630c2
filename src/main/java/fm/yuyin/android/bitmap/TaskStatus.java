/*
 * BitmapTask lifecycle: PENDING until executed, then RUNNING, then FINISHED once ResultHandler
 * delivers.
 */
package fm.yuyin.android.bitmap;

public enum TaskStatus
{
  PENDING, RUNNING, FINISHED;
}
