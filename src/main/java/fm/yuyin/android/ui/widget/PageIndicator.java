/*
 * Row of dot views, one per page, each with its own copy of the dot drawable. setPageCount
 * rebuilds the row, and setSelectedIndex marks the matching dot selected using the array it built.
 * The dot drawable and horizontal margin come from the PageIndicator attributes.
 */
package fm.yuyin.android.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import fm.yuyin.android.R;

public class PageIndicator extends LinearLayout {
	private int count;
	private int selectedIndex;
	private Drawable dotDrawable = new ColorDrawable();
	private View[] dots;
	private int dotMargin = 0;

	public PageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.PageIndicator);
		Drawable d = ta.getDrawable(0);
		if (d != null) {
			dotDrawable = d;
		}
		dotMargin = (int) ta
				.getDimension(1, 0);
		ta.recycle();
		this.setOrientation(LinearLayout.HORIZONTAL);
	}

	public final synchronized void setPageCount(int count) {
		this.count = count;
		this.removeAllViews();

		int iwidth = dotDrawable.getIntrinsicWidth();
		int iheight = dotDrawable.getIntrinsicHeight();

		dots = new View[this.count];
		for (int i = 0; i < count; i++) {
			dots[i] = new View(getContext());
			// newDrawable gives each dot a separate drawable instance, so selecting one dot does
			// not change the state drawn by the others.
			dots[i].setBackgroundDrawable(dotDrawable.getConstantState()
					.newDrawable());
			LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			lp.width = iwidth;
			lp.height = iheight;
			lp.setMargins(dotMargin, 0, dotMargin, 0);
			lp.gravity = Gravity.CENTER_VERTICAL;
			this.addView(dots[i], lp);
		}
	}

	public final synchronized void setSelectedIndex(int idx) {
		this.selectedIndex = idx;
		for (int i = count - 1; i >= 0; i--) {
			// An index outside 0..count-1 leaves every dot unselected.
			boolean s = this.selectedIndex == i;
			dots[i].setSelected(s);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// After the normal pass, each dot is re-measured at exactly the drawable's intrinsic size,
		// whatever its layout params say.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int count = getChildCount();
		int w = dotDrawable.getIntrinsicWidth();
		int h = dotDrawable.getIntrinsicHeight();

		for (int i = 0; i < count; i++) {
			View v = getChildAt(i);
			v.measure(
					View.MeasureSpec.makeMeasureSpec(w,
							View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(h,
							View.MeasureSpec.EXACTLY));
		}
	}

}
