/*
 * Animates a view's top and bottom margins linearly over 225 ms, then scrolls the enclosing
 * ListView if the grown row now runs past the list's bottom. setTarget takes the current margins
 * as both start and end, so it must be called before setFromOffset and setToOffset, which then set
 * only the bottom margin's start and end. The class is its own listener: on start it makes the
 * view visible, and on end it snaps to the end margins and may hide the view.
 */
package fm.yuyin.android.ui.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ListView;

public final class ListItemAnimation extends Animation
  implements Animation.AnimationListener
{
  private ViewGroup.MarginLayoutParams params;
  private View view;
  private int startLeft;
  private int endLeft;
  private int startTop;
  private int endTop;
  private int startRight;
  private int endRight;
  private int startBottom;
  private int endBottom;
  private boolean hideOnEnd;

  public ListItemAnimation()
  {
    setDuration(225L);
    setAnimationListener(this);
  }

  public final void setFromOffset(int paramInt)
  {
    this.startBottom = paramInt;
  }

  public final void setTarget(View paramView) {
    this.view = paramView;
    this.params = ((ViewGroup.MarginLayoutParams)paramView.getLayoutParams());
    this.startLeft = (this.endLeft = this.params.leftMargin);
    this.startTop = (this.endTop = this.params.topMargin);
    this.startRight = (this.endRight = this.params.rightMargin);
    this.startBottom = (this.endBottom = this.params.bottomMargin);
  }

  /**
   * Passing false makes onAnimationEnd set the view GONE; passing true leaves it visible.
   */
  public final void setExpand(boolean paramBoolean)
  {
    this.hideOnEnd = paramBoolean;
  }

  @Override
  protected final void applyTransformation(float paramFloat, Transformation paramTransformation)
  {
    String str = ">>>" + paramFloat;
    // Linear interpolation, truncated toward zero; e.g. a bottom margin from -120 to 0 at time 0.5
    // gives -120 + (int)60.0 = -60. Left and right margins are captured but never changed.
    int i = this.startTop + (int)((this.endTop - this.startTop) * paramFloat);
    int j = this.startBottom + (int)((this.endBottom - this.startBottom) * paramFloat);
    this.params.topMargin = i;
    this.params.bottomMargin = j;
    this.view.requestLayout();
    this.view.postInvalidate();
  }

  public final void setToOffset(int paramInt)
  {
    this.endBottom = paramInt;
  }

  @Override
  public final void onAnimationEnd(Animation paramAnimation)
  {
    this.params.topMargin = this.endTop;
    this.params.bottomMargin = this.endBottom;
    this.view.requestLayout();
    View localParent = (View)this.view.getParent();
    View localContainer = (View)localParent.getParent();
    // The view's parent is taken as the row and the row's parent as the list: when the row's
    // bottom passes the list's measured height, that position is selected with its top at
    // listHeight - rowHeight, so the row's bottom lines up with the list's bottom. The position
    // comes from hit-testing a point 10 px below the row's top.
    if ((localParent.getBottom() > localContainer.getMeasuredHeight()) && ((localContainer instanceof ListView))) {
      ListView localListView = (ListView)localContainer;
      localListView.setSelectionFromTop(localListView.pointToPosition(localParent.getLeft() / 2, localParent.getTop() + 10), localContainer.getMeasuredHeight() - localParent.getMeasuredHeight());
    }
    this.view.clearAnimation();
    if (!this.hideOnEnd)
      this.view.setVisibility(8);
  }

  @Override
  public final void onAnimationRepeat(Animation paramAnimation)
  {
  }

  @Override
  public final void onAnimationStart(Animation paramAnimation)
  {
    if (this.view.getVisibility() != 0) {
      this.view.setVisibility(0);
      this.view.requestLayout();
      this.view.postInvalidate();
    }
  }
}
