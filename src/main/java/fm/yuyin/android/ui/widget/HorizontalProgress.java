/*
 * Shows progress by setting the level of the view's background drawable, from 0 to 10000, in
 * proportion to progress over max. Max, starting progress and a bar height are read from the
 * HorizontalProgress attributes, with defaults 100, 100 and 20. The view sizes itself from a fixed
 * 100 pixel request.
 */
package fm.yuyin.android.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import fm.yuyin.android.R;

public class HorizontalProgress extends View {

	private int max;
	private int progress;
	private int barHeight = 0;
	private int size = 0;

	public HorizontalProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray ta = getResources().obtainAttributes(attrs,
				R.styleable.HorizontalProgress);
		this.max = ta.getInteger(0, 100);
		this.progress = ta.getInteger(1,
				100);
		this.barHeight = (int) ta.getDimension(
				2, 20);
		ta.recycle();

		this.size = 100;
		this.measure(View.MeasureSpec.makeMeasureSpec(size,
				View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(
				size, View.MeasureSpec.EXACTLY));
		updateLevel();
	}

	private void updateLevel() {
		Drawable d = getBackground();
		if (d == null)
			return;

		// Scales progress to the 0..10000 level range: progress 30 of max 100 gives 3000, and the
		// min on the next line caps the result at 10000.
		int percent = (int) (1.0f * progress * 10000F / max);
		int levelValue = Math.min(10000, percent);
		d.setLevel(levelValue);
		invalidate();
	}

	public final synchronized void setProgress(int progress) {
		// Progress is capped at max but not raised to any lower bound.
		this.progress = Math.min(max, progress);
		updateLevel();
	}

	@Override
	public void draw(final Canvas canvas) {
		if (getVisibility() == View.VISIBLE) {
			super.draw(canvas);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		this.getParent();

		setMeasuredDimension(resolveSize(size, widthMeasureSpec),
				resolveSize(size, heightMeasureSpec));
	}

}
