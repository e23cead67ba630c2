/*
 * Pager that intercepts every touch event and sets the shared static flags
 * SlidingView.sliderLocked and PullToRefreshBase.c. Both flags become true on down and false on
 * up, cancel and other actions. During a move, both become false only when dragging rightward from
 * the first page while it is at rest, or not rightward from the last page.
 */
package fm.yuyin.android.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import fm.yuyin.android.ui.widget.pulltoRefresh.PullToRefreshBase;

public class MyViewPager extends ViewPager{
	int downItem=-1;
	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		requestDisallowInterceptTouchEvent(true);
	}
	 
	@Override
	protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
		return super.canScroll(v, checkV, dx, x, y);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Returning true means children never receive touch events; every gesture goes to this
		// view's onTouchEvent.
		return true;
	}

	@Override
	protected void onPageScrolled(int position, float offset, int offsetPixels) {
		super.onPageScrolled(position, offset, offsetPixels);
		
		String scrollInfo="onPageScroll >> "+position+","+offset+","+offsetPixels;
		String info="onPageScroll >> "+this.getScrollX();
		 
		this.offsetPixels=offsetPixels;
	 
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int count=0;
		int current=this.getCurrentItem();
		// count holds the last page index, not the page count; getAdapter() must be non-null here.
		count=this.getAdapter().getCount()-1;
	 
		float x = ev.getX();
		String info=count+">>>>>>"+ev.getAction()+"_______"+x+","+lastX+","+offsetPixels;
		switch(ev.getAction()){
		case MotionEvent.ACTION_DOWN:
			downItem	=this.getCurrentItem();
			SlidingView.sliderLocked=true;
			PullToRefreshBase.c=true;
			break;
		case MotionEvent.ACTION_MOVE:	
			if(downItem==0){
				if(x>lastX&&offsetPixels==0){
					SlidingView.sliderLocked=false;
					PullToRefreshBase.c=false;
				}else{
					SlidingView.sliderLocked=true;
					PullToRefreshBase.c=true;
				}
			}else if(downItem==count){
				if(x>lastX){
					SlidingView.sliderLocked=true;
					PullToRefreshBase.c=true;
				}else{
					SlidingView.sliderLocked=false;
					PullToRefreshBase.c=false;
				}
			}else{
				SlidingView.sliderLocked=true;
				PullToRefreshBase.c=true;
			}

			break;			
		default:
			// For these actions lastX becomes 0 until the next down records the touch x.
			x=0;		
			SlidingView.sliderLocked=false;
			PullToRefreshBase.c=false;
		}		
	 	lastX=x;
		super.onTouchEvent(ev);
		return true;
	}

	int offsetPixels;
	float lastX;
}
