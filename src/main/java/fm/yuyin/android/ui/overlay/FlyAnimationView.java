/*
 * Overlay that copies an image view and plays a fly-out on the copy: it grows from 1x to 2.5x
 * around its centre while fading out over 600 ms, then the original fades back in. attachSource
 * must come first, because it sets the source and the offsets that onLayout and both animation
 * callbacks read. startFly then shows this view through the activity's menu helper and starts the
 * fly-out. The view is the listener for both animation sets and calls the FlyListener when the
 * fade-in starts.
 */
package fm.yuyin.android.ui.overlay;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import fm.yuyin.android.MainActivity;
import fm.yuyin.android.ui.widget.SlidingView;

public final class FlyAnimationView extends ViewGroup
  implements Animation.AnimationListener
{
  private ImageView flyingImage;
  private ImageView source;
  private AnimationSet flyOutAnim;
  private AnimationSet fadeInAnim;
  int topOffset;
  int leftOffset;
  private FlyListener listener;

  public FlyAnimationView(Context paramContext)
  {
    super(paramContext);

    this.flyingImage = new ImageView(paramContext);
    this.flyingImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

    // false lets each child keep its own interpolator; pivot type 1 is Animation.RELATIVE_TO_SELF,
    // so 0.5 scales around the centre.
    this.flyOutAnim = new AnimationSet(false);
    ScaleAnimation localScaleAnimation1 = new ScaleAnimation(1.0F, 2.5F, 1.0F, 2.5F, 1, 0.5F, 1, 0.5F);
    AlphaAnimation localAlphaAnimation1 = new AlphaAnimation(1.0F, 0.0F);
    this.flyOutAnim.addAnimation(localScaleAnimation1);
    this.flyOutAnim.addAnimation(localAlphaAnimation1);
    this.flyOutAnim.setDuration(600L);
    this.fadeInAnim = new AnimationSet(false);
    // This scale stays at 1.0, so the fade-in changes only alpha.
    ScaleAnimation localScaleAnimation2 = new ScaleAnimation(1.0F, 1.0F, 1.0F, 1.0F, 1, 0.5F, 1, 0.5F);
    AlphaAnimation localAlphaAnimation2 = new AlphaAnimation(0.0F, 1.0F);
    localAlphaAnimation2.setFillEnabled(true);
    this.fadeInAnim.addAnimation(localScaleAnimation2);
    this.fadeInAnim.addAnimation(localAlphaAnimation2);
    this.fadeInAnim.setDuration(600L);
    this.flyOutAnim.setAnimationListener(this);
    this.fadeInAnim.setAnimationListener(this);
  }

  public final void startFly()
  {
    ((MainActivity)getContext()).getMenuHelper().showContent(this);
    this.flyingImage.clearAnimation();
    this.flyingImage.startAnimation(this.flyOutAnim);
  }

  public final void attachSource(View paramView)
  {
    if (!(paramView instanceof ImageView))
      return;
    this.source = ((ImageView)paramView);
    // Only the source's own left is added, while the top is summed over its ancestors; both
    // offsets build up across calls and are never reset.
    this.leftOffset += paramView.getLeft();
    // sum the tops up to the enclosing SlidingView
    View localView = this.source;
    // E.g. a source at top 10 in a row at 200 in a list at 40, whose parent is the SlidingView,
    // gives 250; the SlidingView's own top is not added.
    while (localView != null)
    {
      this.topOffset += localView.getTop();
      localView = (ViewGroup)localView.getParent();
      if (localView instanceof SlidingView)
        break;
    }
    this.flyingImage.setBackgroundDrawable(this.source.getBackground());
    this.flyingImage.setImageDrawable(this.source.getDrawable());
    addView(this.flyingImage);
  }

  public final void setListener(FlyListener paramFlyListener)
  {
    this.listener = paramFlyListener;
  }

  @Override
  public final void onAnimationEnd(Animation paramAnimation)
  {
    // Only the end of the fly-out restores the source: it is unpressed, made visible and faded in,
    // and the overlay is hidden.
    if (paramAnimation == this.flyOutAnim)
    {
      this.source.setPressed(false);
      this.source.setVisibility(0);
      this.source.startAnimation(this.fadeInAnim);
      ((MainActivity)getContext()).getMenuHelper().hide();
    }
  }

  @Override
  public final void onAnimationRepeat(Animation paramAnimation)
  {
  }

  @Override
  public final void onAnimationStart(Animation paramAnimation)
  {
    if (paramAnimation == this.flyOutAnim)
      this.source.setVisibility(4);
    else if ((paramAnimation == this.fadeInAnim) && (this.listener != null))
      this.listener.onFlyStart();
  }

  @Override
  protected final void onLayout(boolean paramBoolean, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    // The copy is placed at the accumulated offsets with the source's measured size.
    this.flyingImage.layout(this.leftOffset, this.topOffset, this.leftOffset + this.source.getMeasuredWidth(), this.topOffset + this.source.getMeasuredHeight());
  }
}
