/*
 * A ListView that, while scrolled to its top with a pull header set, turns a downward drag into
 * extra top and bottom padding on the pull image. It keeps itself as the platform scroll listener,
 * records the first visible item, and forwards each scroll callback to the listeners gathered by
 * setOnScrollListener. onInterceptTouchEvent stores the drag start Y, and onTouchEvent measures
 * the pull from it. On release, a delayed message goes to a handler shared by all instances.
 * setPullHeader enables the pull branch and setPullImage must be called before it, since a move in
 * that branch dereferences pullImage.
 */
package fm.yuyin.android.ui.widget;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class PullListView extends ListView implements AbsListView.OnScrollListener {
	
	private PullCallback callback;
	
	private List scrollListeners = new ArrayList();
	float pullDistance;
	private int firstVisibleItem;
	private int startY;
	PullListener pullListener;
	private boolean isPulling;
	private boolean pullEnabled = true;
	private boolean touchEnabled = true;
	private View headerView;
	ImageView pullImage;
	private int pullState;
	
	public PullListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// Reads ListView's private header list by reflection into headerViewInfos; any failure is
		// swallowed and leaves the field null.
		try {
			Class<?> clz = Class.forName("android.widget.ListView");
			Field f = clz.getDeclaredField("mHeaderViewInfos");
			f.setAccessible(true);
			headerViewInfos = (ArrayList) f.get(this);
			int version = Build.VERSION.SDK_INT;
		} catch (Exception e) {
			
		}
		density = getResources().getDisplayMetrics().density;
		// Starting pull distance of 6 dp, e.g. 18 px at density 3.
		pullDistance = 6 * density;
		
		// 设置header下方无分隔线
		setHeaderDividersEnabled(false);
		// Calls super because the overridden setOnScrollListener only appends to the list; without
		// this line no listener would receive events.
		super.setOnScrollListener(this);
	}
	
	public final PullCallback getCallback() {
		return callback;
	}
	public final void setPullImage(ImageView pullImage) {
		this.pullImage = pullImage;
	}

	public final void setPullHeader(View headerView) {
		this.headerView = headerView;
		// Adds the header as not selectable, so it takes no selection or click like a list row.
		addHeaderView(this.headerView, null, false);
	}
	ArrayList headerViewInfos;
	
	float density;
	
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!touchEnabled)
			return false;
		
		int action = ev.getAction();
		
		// The start point is recorded only when the first row is showing, because onTouchEvent
		// measures pulls from it only in that case.
		if (action == MotionEvent.ACTION_DOWN && firstVisibleItem == 0) {
			
			startY = (int) ev.getY();
		}
		
		boolean b = super.onInterceptTouchEvent(ev);
		
		return b;
		
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
		for (Object object : scrollListeners) {
			((OnScrollListener) object).onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
	
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListeners != null) {
			for (Object object : scrollListeners) {
				((OnScrollListener) object).onScrollStateChanged(view, scrollState);
			}
		}
	}
	
	public boolean onTouchEvent(MotionEvent event) {
		if (!touchEnabled)
			return true;
			
		boolean bool = false;
		
		int action = event.getAction();
		
		// The pull logic applies only while the header is flush with the top and the first row is
		// visible; otherwise the event goes straight to ListView.
		if (pullEnabled && headerView != null && headerView.getTop() == 0 && firstVisibleItem == 0) {
			switch (action) {
				
				case MotionEvent.ACTION_DOWN: {
					
					if (firstVisibleItem == 0) {
						isPulling = true;
					} else {
						isPulling = false;
						
					}
					// Messages are tagged with this view as obj, so only this list's pending
					// message is dropped from the handler shared by every instance.
					refreshHandler.removeMessages(0, this);
					break;
				}
				
				case MotionEvent.ACTION_MOVE: {
					int offsetY = (int) event.getY();
					// 上滑或列表不在顶部时交给ListView处理
					if (offsetY < startY && isPulling || firstVisibleItem != 0) {
						break;
					}
					if (!isPulling && firstVisibleItem == 0) {
						
						isPulling = true;
					}
					
					// The subtraction and division are integer before widening, so the pull is a
					// third of the finger travel: start 100, finger at 250 gives 50.
					float d = (offsetY - startY) / 3;
					if (Math.abs(d - pullDistance) > 1) {
						pullDistance = d;
					}
					
					// A negative or small pull (a fifth of it at most 2) becomes 10; e.g. d = 0
					// replaces pullDistance with 0, which is then reset to 10.
					if (pullDistance < 0 || pullDistance / 5f <= 2) {
						pullDistance = 10f;
					}
					
					int height = pullImage.getDrawable() != null ? (int) (pullImage.getDrawable().getIntrinsicHeight() * density) : 0;
					String sb = ">>>>>" + 1f * pullDistance / 5 + "," + height / 5;
					
					// Returning false without calling super keeps the list from scrolling while
					// pulling; padding only changes once the top padding would reach one dp.
					if (1f * pullDistance / 5 < density) {
						return bool;
					}
					// Splits the pull one fifth above and four fifths below the image: a pull of
					// 50 gives 10 px top and 40 px bottom.
					pullImage.setPadding(0, (int) (pullDistance * 1f / 5), 0, (int) (1f * pullDistance * 4 / 5));
					return bool;
				}
				
				default: {
					// 完成刷新，还原下拉图标
					if (isPulling) {
						pullState = 3;
						
						// pullState was set to 3 just above, so the case 3 branch runs: a message
						// carrying 16 dp in arg1 and this view in obj is posted after 10 ms.
						switch (pullState) {
							case 3:
								refreshHandler.removeMessages(0, this);
								int space = (int) (getResources().getDisplayMetrics().density * 16);
								Message msg = refreshHandler.obtainMessage(0, space, 0);
								msg.obj = this;
								refreshHandler.sendMessageDelayed(msg, 10l);
								break;
							
							case 0:
							case 1:
							case 2:
								pullImage.setPadding(0, 0, 0, 0);
								break;
							default:
								break;
						}
					}
					startY = 0;
					
					isPulling = false;
					// A copy is sent so the original event is untouched. A real pull is delivered
					// as CANCEL so ListView drops its pending tap or click, and a tiny pull is
					// delivered as UP. The copy is recycled in finally. If super throws, control
					// falls through to the normal dispatch of the original event.
					MotionEvent canceled = MotionEvent.obtain(event);
					try {
						if (pullDistance > 0) {
							if (1f * pullDistance / 5 < density) {
								canceled.setAction(MotionEvent.ACTION_UP);
							} else {
								canceled.setAction(MotionEvent.ACTION_CANCEL);
							}
						}
						
						return super.onTouchEvent(canceled);
					} catch (Exception e) {
						
					} finally {
						canceled.recycle();
					}
					break;
				}
			}
		}
		
		bool = super.onTouchEvent(event);
		
		return bool;
	}
	
	/** 松手后回弹下拉图标 */
	private static Handler refreshHandler = new PullHandler();
	
	/**
	 * Appends rather than replaces, so the same listener registered twice receives every callback
	 * twice.
	 */
	public void setOnScrollListener(OnScrollListener listener) {
		this.scrollListeners.add(listener);
	}

}
