/*
 * An ImageView that flags drawables as in use while it shows them and clears the flag when they
 * are replaced or the view leaves the window. Detaching sets a null drawable, so the old one gets
 * flagged false. It draws a light gray background when none is set. It skips layout requests when
 * its height is fixed, and it ignores exceptions thrown while drawing.
 */
package fm.yuyin.android.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import fm.yuyin.android.bitmap.RecyclableDrawable;

/**
 * 可以回收的图片View
 * 
 */
public class RecyclingImageView extends ImageView {

	public RecyclingImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (getBackground() == null)
			setBackgroundColor(0xffe2e2e2);
	}

	public RecyclingImageView(Context context) {
		super(context);
		if (getBackground() == null)
			setBackgroundColor(0xffe2e2e2);
	}

	/**
	 * Recurses through LayerDrawable layers so nested recyclable drawables are flagged too; other
	 * drawable types are left alone.
	 */
	private static void setDrawableRecycling(Drawable d, boolean recycling) {
		if (d instanceof RecyclableDrawable) {
			((RecyclableDrawable) d).setRecycling(recycling);
		} else if (d instanceof LayerDrawable) {
			LayerDrawable ld = (LayerDrawable) d;
			int n = ld.getNumberOfLayers();
			for (int i = 0; i < n; ++i) {
				setDrawableRecycling(ld.getDrawable(i), recycling);
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		setImageDrawable(null);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		try {
			super.onDraw(canvas);
		} catch (Exception e) {}
	}

	@Override
	public void requestLayout() {
		// A positive fixed height means a new image cannot change this view's size, so the layout
		// pass is skipped.
		if (getLayoutParams() == null || getLayoutParams().height <= 0) {
			super.requestLayout();
		}
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		Drawable prev = getDrawable();
		super.setImageDrawable(drawable);
		// When the same drawable is set again, the call is skipped; otherwise it would be flagged
		// true and then at once false.
		if (prev != drawable) {
			setDrawableRecycling(drawable, true);
			setDrawableRecycling(prev, false);
		}
	}
}
