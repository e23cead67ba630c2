/*
 * A ViewGroup that moves its content frame sideways by scrolling itself. A negative scrollX
 * exposes the left view and a positive one exposes the right view; these are views it only shows
 * and hides. Shadow strips sit just outside the content edges. onInterceptTouchEvent decides when
 * a horizontal drag starts. onTouchEvent follows the finger and, on release, settles with a 500 ms
 * Scroller that computeScroll steps frame by frame. The static flags scrollIdle and sliderLocked
 * are shared by every instance. Left and right views must be set before any toggle or scroll,
 * because the show methods dereference both.
 */
package fm.yuyin.android.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

import fm.yuyin.android.R;

public class SlidingView extends ViewGroup {
	
	private FrameLayout contentFrame;
	private VelocityTracker velocityTracker;
	private Scroller scroller;
	
	private float lastX;
	private float lastY;
	
	int shadowWidth;// 投影view
	private View leftShadow;// 投影view
	private View rightShadow;// 投影view
	
	MoveImageView moveImage;// 左移动画的view
	
	private View leftView;
	private View rightView;
	private int touchSlop;
	
	public static boolean scrollIdle = false;
	public static boolean sliderLocked = false;
	
	public SlidingView(Context context) {
		super(context);
		initViews();
	}
	
	public SlidingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}
	
	public SlidingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}
	
	private boolean dragAllowed = true;
	
	private void startScrollAnimation(int delta) {
		// A call while an animation runs is ignored, so a second toggle during a slide does
		// nothing.
		if (scroller.isFinished()) {
			scrollIdle = false;
			int old = getScrollX();
			scroller.startScroll(old, getScrollY(), delta, getScrollY(), 500);
			SlidingView.this.postInvalidate();
		}
	}
	
	private void initViews() {
		contentFrame = new SlidingContentLayout(this, getContext());
		contentFrame.setBackgroundColor(Color.WHITE);
		scroller = new Scroller(getContext());
		leftShadow = new View(getContext());
		rightShadow = new View(getContext());
		
		leftShadow.setBackgroundResource(R.drawable.left_shadow);
		rightShadow.setBackgroundResource(R.drawable.right_shadow);
		
		shadowWidth = (int) (getResources().getDisplayMetrics().density * 6);
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		
		try {
			setLayerType(View.LAYER_TYPE_HARDWARE, null);
		} catch (Error e) {}
		
		// Content is added last, so it draws over both shadows.
		super.addView(leftShadow);
		super.addView(rightShadow);
		super.addView(contentFrame);
	}
	
	private int getLeftWidth() {
		return leftView == null ? 0 : leftView.getWidth();
	}
	
	private int getRightWidth() {
		return rightView == null ? 0 : rightView.getWidth();
	}
	
	private void showLeftView() {
		if (leftView.getVisibility() != VISIBLE) {
			leftView.setVisibility(VISIBLE);
		}
		if (rightView.getVisibility() != INVISIBLE) {
			rightView.setVisibility(INVISIBLE);
		}
	}
	
	private void showRightView() {
		if (rightView.getVisibility() != VISIBLE) {
			rightView.setVisibility(VISIBLE);
		}
		if (leftView.getVisibility() != INVISIBLE) {
			leftView.setVisibility(INVISIBLE);
		}
	}
	
	private void enableDrawingCache() {
		for (int i = 0, count = getChildCount(); i < count; i++) {
			View child = getChildAt(i);
			child.setDrawingCacheEnabled(true);
		}
	}
	
	private void disableDrawingCache() {
		for (int i = 0, count = getChildCount(); i < count; i++) {
			View child = getChildAt(i);
			child.setDrawingCacheEnabled(false);
		}
	}
	
	/**
	 * At rest it opens by the left view's width, e.g. 0 to -900. Otherwise it scrolls back by the
	 * current offset, from -900 or from an open right side at 700, to 0.
	 */
	public final void toggleLeft() {
		showLeftView();
		int leftWidth = leftView.getWidth();
		int old = getScrollX();
		enableDrawingCache();
		// Opens when the view is at rest and otherwise scrolls back to 0, closing whichever
		// side is open.
		if (old == 0) {
			startScrollAnimation(-leftWidth);
		} else {
			startScrollAnimation(-old);
		}
	}
	
	public final void setContentView(View view) {
		if (contentFrame.getChildCount() > 0) {
			contentFrame.removeAllViews();
		}
		contentFrame.addView(view);
	}
	
	public final void setMoveImage(MoveImageView image) {
		moveImage = image;
	}
	
	public final void toggleRight() {
		showRightView();
		int rightWidth = rightView.getWidth();
		
		if (getScrollX() == 0) {
			startScrollAnimation(rightWidth);
		} else {
			startScrollAnimation(-getScrollX());
		}
		
	}
	
	public final void setRightView(View view) {
		rightView = view;
	}
	
	public final void setLeftView(View view) {
		leftView = view;
	}
	
	public void computeScroll() {
		if (!scroller.isFinished()) {
			// The content is disabled while animating and enabled again once the scroller has
			// finished, so taps on it are ignored mid-slide.
			contentFrame.setEnabled(false);
			if (scroller.computeScrollOffset()) {
				int oldX = getScrollX();
				int oldY = getScrollY();
				int x = scroller.getCurrX();
				int y = scroller.getCurrY();
				if (oldX != x || oldY != y) {
					scrollTo(x, y);
				}
				invalidate();
				scrollIdle = false;
			} else {
				scrollIdle = true;
				disableDrawingCache();
			}
		} else {
			contentFrame.setEnabled(true);
			disableDrawingCache();
			scrollIdle = true;
		}
	}
	
	public void draw(Canvas canvas) {
		super.draw(canvas);
	}
	private boolean dragging;
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		String message = "onInterceptTouchEvent >" + sliderLocked;
		// While locked, for example during a VoiceButton press, children keep every touch.
		if (sliderLocked) {
			return false;
		}
		int action = event.getAction();
		float x = event.getX();
		float y = event.getY();
		
		switch (action) {
			case MotionEvent.ACTION_DOWN:{
				dragAllowed = false;
				lastX = x;
				lastY = y;
				dragging = false;
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				float xDiff = Math.abs(x - lastX);
				float yDiff = Math.abs(y - lastY);
				
				// A drag starts only when horizontal travel beats 3.7 times the vertical. A 10 px
				// by 2 px move qualifies, since 10 > 7.4, while 10 by 3 does not. Once set,
				// dragging stays true until the next DOWN.
				if (xDiff > 0 && xDiff > yDiff * 3.7f) {
					dragging = true;
					lastX = x;
				}
				
				break;
			}
		}
		
		return dragging;
	}
	
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		contentFrame.layout(0, 0, width, height);
		
		// The shadows lie outside the content bounds and only come into view when the view is
		// scrolled.
		leftShadow.layout(-shadowWidth, 0, 0, height);
		rightShadow.layout(width, 0, width + shadowWidth, height);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		// Only the content frame is measured; the shadows get explicit bounds in onLayout.
		contentFrame.measure(widthMeasureSpec, heightMeasureSpec);
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		
		boolean left;
		// At rest both side views are made visible. The autoScroll flag of moveImage follows
		// whether the left side is exposed, and moveImage is redrawn only when that flag changes.
		if (l > 0) {
			left = false;
			showRightView();
		} else if (l < 0) {
			left = true;
			showLeftView();
		} else {
			left = false;
			leftView.setVisibility(View.VISIBLE);
			rightView.setVisibility(View.VISIBLE);
		}
		
		if (moveImage != null && left != moveImage.autoScroll) {
			moveImage.autoScroll = left;
			moveImage.postInvalidate();
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		
		int action = event.getAction();
		float x = event.getX();
		float y = event.getY();
		
		switch (action) {
			case MotionEvent.ACTION_DOWN: {
				// A touch during an animation is consumed and does not restart tracking.
				if (!scroller.isFinished()) {
					return true;
				}
				lastX = x;
				lastY = y;
				if (getScrollX() == -getLeftWidth()) {
					getLeftWidth();
				}
				if (getScrollX() == getRightWidth()) {
					getLeftWidth();
				}
				break;
			}
			case MotionEvent.ACTION_MOVE:
				if (dragging) {
					enableDrawingCache();
					// Moving the finger right gives a negative delta and a smaller scrollX, which
					// exposes the left view. Clamping applies only when moving further into an
					// already open side, keeping scrollX within that side's width: from -100, a 50
					// px move right gives -150.
					float deltaX = lastX - x;
					lastX = x;
					float oldScrollX = getScrollX();
					float scrollX = oldScrollX + deltaX;
					if (deltaX < 0 && oldScrollX < 0) { // left view
						final float leftBound = -getLeftWidth();
						final float rightBound = 0;
						if (scrollX > rightBound) {
							scrollX = rightBound;
						} else if (scrollX < leftBound) {
							scrollX = leftBound;
						}
					} else if (deltaX > 0 && oldScrollX > 0) { // right view
						final float rightBound = getRightWidth();
						final float leftBound = 0;
						if (scrollX < leftBound) {
							scrollX = leftBound;
						} else if (scrollX > rightBound) {
							scrollX = rightBound;
						}
					}
					scrollTo((int) scrollX, getScrollY());
				}
				break;
			
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				if (dragging) {
					final VelocityTracker velocityTracker = this.velocityTracker;
					// Velocity is in pixels per 600 ms. A flick past 600 either way opens or
					// closes; slower releases settle on whichever side of the halfway point they
					// end. With a 900 px left view, -500 opens by -400 and -400 closes by 400.
					velocityTracker.computeCurrentVelocity(600);
					int initialVelocity = (int) velocityTracker.getXVelocity();
					int scrollX = getScrollX();
					if (scrollX < 0) {
						int dx = 0;
						if (initialVelocity > 600) {
							dx = -getLeftWidth() - scrollX;
						} else if (initialVelocity < -600) {
							dx = -scrollX;
						} else {
							if (scrollX < -getLeftWidth() / 2) {
								dx = -getLeftWidth() - scrollX;
							} else if (scrollX >= -getLeftWidth() / 2) {
								dx = -scrollX;
							}
						}
						
						startScrollAnimation(dx);
					
					} else {
						int dx = 0;
						if (initialVelocity < -600) {
							dx = getRightWidth() - scrollX;
						} else if (initialVelocity > 600) {
							dx = -scrollX;
						} else {
							if (scrollX > getRightWidth() / 2) {
								dx = getRightWidth() - scrollX;
							} else if (scrollX <= getRightWidth() / 2) {
								dx = -scrollX;
							}
						}
						startScrollAnimation(dx);
					}
					
					disableDrawingCache();
					if (this.velocityTracker != null) {
						this.velocityTracker.recycle();
						this.velocityTracker = null;
					}
				}
				break;
		}
		
		// Touches are reported as handled only when the raw point lies inside the content frame's
		// on-screen rectangle; a DOWN outside it returns false and the rest of that gesture is not
		// delivered here.
		int x1 = (int) event.getRawX();
		int y1 = (int) event.getRawY();
		Rect frame = new Rect();
		int[] location = new int[2];
		contentFrame.getLocationOnScreen(location);
		contentFrame.getDrawingRect(frame);
		frame.offsetTo(location[0], location[1]);
		return frame.contains(x1, y1);
	}
	
	public void scrollTo(int x, int y) {
		// Side visibility is chosen from the position before the move; onScrollChanged then
		// adjusts it for the new position.
		if (getScrollX() < 0) {
			showLeftView();
		} else {
			showRightView();
		}
		super.scrollTo(x, y);
		postInvalidate();
	}
}
