/*
 * Delivers task callbacks on the handler's thread. Message 2 calls the static onPreExecute.
 * Message 1 passes params[0] to onPostExecute, or to onProgressUpdate when the task was cancelled,
 * then marks the task FINISHED.
 */
package fm.yuyin.android.bitmap;

import android.os.Handler;
import android.os.Message;

final class ResultHandler extends Handler
{
  @Override
  public final void handleMessage(Message msg)
  {
    TaskMessage result = (TaskMessage)msg.obj;
    switch (msg.what)
    {
    case 2:
      BitmapTask.onPreExecute();

      break;
    case 1:
      if (result.task.cancelled.get())
        result.task.onProgressUpdate(result.params[0]);
      else {
        result.task.onPostExecute(result.params[0]);
      }
      result.task.status = TaskStatus.FINISHED;
    }
  }
}
