/*
 * A Gallery with caching, fading edges and child transformations turned off. A fling moves exactly
 * one item through a key press. onInterceptTouchEvent always returns true, so every touch over the
 * children reaches the gallery's onTouchEvent, and it also stops ancestors from intercepting. That
 * block is lifted on UP, or when a drag pushes past the first or last item, so the parent can take
 * over.
 */
package fm.yuyin.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * Gallery控件, 在首尾位置把触摸事件交还给父控件
 */
public class TopGallery extends Gallery {
	
	float lastTouchX;
	
	public TopGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		setSoundEffectsEnabled(false);
		setUnselectedAlpha(1);
		setAnimationCacheEnabled(false);
		setDrawingCacheEnabled(false);
		setChildrenDrawingCacheEnabled(false);
		setAlwaysDrawnWithCacheEnabled(false);
		setFadingEdgeLength(0);
		setHorizontalFadingEdgeEnabled(false);
		setStaticTransformationsEnabled(false);
		setLongClickable(true);
		
	}
	
	protected boolean getChildStaticTransformation(View child, Transformation transformation) {
		return false;
	}
	
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		
		// get prev photo when swipe right，get next photo when swipe left
		boolean toLeft = (e2 != null && e1 != null && e2.getX() > e1.getX());
		int direct = toLeft ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT;
		onKeyDown(direct, null);
		return true;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// 禁止父控件拦截触摸事件
		requestDisallowInterceptTouchEvent(true);
		return true;
	}
	
	/**
	 * Always reports the key as handled, whatever super returns; onFling calls it with a null
	 * event.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		super.onKeyDown(keyCode, event);
		return true;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean bool = false;
		
		try {
			
			// 获取当前位置
			int currentPos = getSelectedItemPosition();
			
			// 拿到最大位置
			int maxPos = getAdapter().getCount() - 1;
			
			int action = event.getAction();
			float currentX = event.getX();
			switch (action) {
				case MotionEvent.ACTION_UP: {
					requestDisallowInterceptTouchEvent(false);
					break;
				}
				case MotionEvent.ACTION_MOVE: {
					// 滑动到首尾时交给父控件
					if (currentPos == 0 || currentPos == maxPos) {
						// 第一张
						if (currentPos == 0) {
							
							// At the first item, a rightward move returns false without passing
							// the event on or updating lastTouchX, so the parent can handle it.
							if (currentX > lastTouchX) {
								requestDisallowInterceptTouchEvent(false);
								return bool;
							}
							
						}
						// 最后一张
						else if (currentPos == maxPos && currentX < lastTouchX) {
							requestDisallowInterceptTouchEvent(false);
							return bool;
						}
					}
					break;
				}
				default:
					break;
			}
			
			lastTouchX = currentX;
			
			super.onTouchEvent(event);
			bool = true;
		} catch (Exception e) {
			e.printStackTrace();
			bool = true;
		}
		return bool;
	}
	
}
