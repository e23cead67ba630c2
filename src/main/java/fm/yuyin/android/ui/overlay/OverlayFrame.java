/*
 * Full-screen container that OverlayWindow adds to the window manager; it holds the shown content
 * and passes key and touch events on to it.
 */
package fm.yuyin.android.ui.overlay;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

final class OverlayFrame extends FrameLayout
{
  final OverlayWindow owner;

  public OverlayFrame(OverlayWindow paramOverlayWindow, Context paramContext)
  {
    super(paramContext);
    this.owner = paramOverlayWindow;
  }

  // events go to the content shown by the owner, if there is one
  @Override
  public final boolean dispatchKeyEvent(KeyEvent paramKeyEvent)
  {
    if (this.owner.content != null)
      return this.owner.content.dispatchKeyEvent(paramKeyEvent);
    return super.dispatchKeyEvent(paramKeyEvent);
  }

  /**
   * Only touches that no child has consumed reach this method before being passed on.
   */
  @Override
  public final boolean onTouchEvent(MotionEvent paramMotionEvent)
  {
    if (this.owner.content != null)
      return this.owner.content.onTouchEvent(paramMotionEvent);
    return super.onTouchEvent(paramMotionEvent);
  }
}
