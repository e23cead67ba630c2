/*
 * Lays out adapter cells in two equal-width columns, each cell placed under whichever column
 * currently ends highest. populate rebuilds every child from the adapter when the adapter is set
 * or its data changes. onLayout then records contentHeight, which bounds scrolling through
 * maxScroll, isAtTop, isAtBottom and the drag handling. A vertical move past the touch slop is
 * taken from the cells, and the grid then scrolls itself with scrollTo.
 */
package fm.yuyin.android.ui.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.Arrays;

/**
 * Waterfall grid: two columns of cells that keep their own heights, each new cell going under
 * the shorter column. The grid scrolls itself when dragged.
 */
public class StaggeredGridView extends ViewGroup {

	private static final int COLUMNS = 2;

	private ListAdapter adapter;
	/**
	 * Any change or invalidation of the adapter's data rebuilds every cell.
	 */
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			populate();
		}

		@Override
		public void onInvalidated() {
			populate();
		}
	};
	/**
	 * Written by onLayout; until the first layout it is 0, so maxScroll is 0 and no scrolling is
	 * possible.
	 */
	private int contentHeight;
	private int touchSlop;
	private float lastY;
	private boolean dragging;

	public StaggeredGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public final void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			// Otherwise the old adapter's changes would keep rebuilding this grid.
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		scrollTo(0, 0);
		populate();
	}

	/** One cell per item; the cells already there are handed back to the adapter for reuse. */
	private void populate() {
		View[] old = new View[getChildCount()];
		for (int i = 0; i < old.length; i++) {
			old[i] = getChildAt(i);
		}
		removeAllViewsInLayout();
		int count = adapter == null ? 0 : adapter.getCount();
		for (int i = 0; i < count; i++) {
			// The old child at the same position is offered for reuse. For example, with 3 old
			// cells and 5 items, items 0 to 2 get old views and items 3 and 4 get null; old cells
			// beyond the count are dropped.
			View child = adapter.getView(i, i < old.length ? old[i] : null, this);
			ViewGroup.LayoutParams lp = child.getLayoutParams();
			// Adding children this way defers layout, so the grid lays out only once, at the
			// requestLayout below.
			addViewInLayout(child, -1, lp != null ? lp : generateDefaultLayoutParams(), true);
		}
		requestLayout();
		invalidate();
	}

	public final boolean isAtTop() {
		return getScrollY() <= 0;
	}

	public final boolean isAtBottom() {
		return getScrollY() >= maxScroll();
	}

	private int maxScroll() {
		return Math.max(0, contentHeight - getHeight());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// For example, a width of 721 with no padding gives columns of 360, leaving 1 pixel unused
		// at the right.
		int columnWidth = (width - getPaddingLeft() - getPaddingRight()) / COLUMNS;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int height = child.getLayoutParams().height;
			// A negative height (MATCH_PARENT or WRAP_CONTENT) is measured unspecified, so the
			// cell takes its content's height.
			child.measure(MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY), height >= 0
					? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		}
		// The grid's own height comes from the parent's spec, not from its content; the content
		// height is kept separately for scrolling.
		setMeasuredDimension(width, getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int columnWidth = (r - l - getPaddingLeft() - getPaddingRight()) / COLUMNS;
		int[] tops = new int[COLUMNS];
		Arrays.fill(tops, getPaddingTop());
		for (int i = 0; i < getChildCount(); i++) {
			int column = 0;
			for (int c = 1; c < COLUMNS; c++) {
				// Strict less-than sends ties to the lower column. Tops {300, 300} choose column
				// 0; tops {300, 200} choose column 1.
				if (tops[c] < tops[column]) {
					column = c;
				}
			}
			View child = getChildAt(i);
			int left = getPaddingLeft() + column * columnWidth;
			child.layout(left, tops[column], left + child.getMeasuredWidth(), tops[column] + child.getMeasuredHeight());
			tops[column] += child.getMeasuredHeight();
		}
		// For example, column bottoms {500, 420} with a bottom padding of 10 give 510.
		contentHeight = getPaddingBottom();
		for (int top : tops) {
			contentHeight = Math.max(contentHeight, top + getPaddingBottom());
		}
		// When the content has shrunk, the scroll is pulled back so it does not rest past the new
		// end.
		if (getScrollY() > maxScroll()) {
			scrollTo(0, maxScroll());
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// lastY moves here, so the scroll starts from where the drag was recognized rather
			// than from the down point.
			if (Math.abs(ev.getY() - lastY) > touchSlop) {
				lastY = ev.getY();
				dragging = true;
			}
			break;
		default:
			dragging = false;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Moving the finger up raises the scroll. For example, scrollY 100, lastY 400 and a
			// new y of 370 give 130, clamped to 0..maxScroll.
			int y = getScrollY() + Math.round(lastY - ev.getY());
			scrollTo(0, Math.max(0, Math.min(y, maxScroll())));
			lastY = ev.getY();
			break;
		default:
			dragging = false;
		}
		// DOWN is also claimed, so later moves of a touch that no cell took still reach this view.
		return true;
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		// Only the height is kept; the width always becomes MATCH_PARENT.
		return new LayoutParams(p.height);
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new LayoutParams(getContext(), attrs);
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		// Foreign params fail this check, so they are converted through generateLayoutParams when
		// a cell is added.
		return p instanceof LayoutParams;
	}

	/** A cell is as wide as its column; only its height is its own. */
	public static class LayoutParams extends ViewGroup.LayoutParams {

		public LayoutParams(int height) {
			// The width goes unused, because onMeasure always gives a cell exactly the column
			// width.
			super(MATCH_PARENT, height);
		}

		public LayoutParams(Context context, AttributeSet attrs) {
			super(context, attrs);
		}
	}
}
