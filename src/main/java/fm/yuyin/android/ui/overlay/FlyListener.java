/*
 * Callback that FlyAnimationView calls when the source starts fading back in.
 */
package fm.yuyin.android.ui.overlay;

public abstract interface FlyListener
{
  public abstract void onFlyStart();
}
