/*
 * Keeps its own reference to the drawable and draws it through a scale matrix. setFrame rebuilds
 * that matrix when the frame changes or a new drawable has been set. While autoScroll is set, each
 * onDraw shifts the matrix by the current speed and schedules another frame 40 ms later, so
 * panning continues for as long as the view keeps drawing. The offsets track how far it has moved,
 * measured against maxOffsetX and maxOffsetY.
 */
package fm.yuyin.android.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import fm.yuyin.android.MainActivity;

/**
 * Image view that scales its drawable up and, while autoScroll is set, pans
 * it back and forth.
 */
public class MoveImageView extends RecyclingImageView {

	protected Drawable image;
	protected int left, top, right, bottom;
	protected Matrix matrix = new Matrix();
	public boolean autoScroll = false;
	boolean dirty = false;
	float scale;
	int offsetX, offsetY;
	protected int imageWidth, imageHeight;
	protected static int step = 1;
	int speedX = 0;
	int speedY = 0;
	int maxOffsetX, maxOffsetY;
	MainActivity activity;
	View container;

	public MoveImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		try {
			// The cast fails unless the context is a MainActivity; the exception is caught and
			// printed, which leaves activity and container null.
			this.activity = (MainActivity) context;
			this.container = activity.getTopFragment().getView();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (image != null) {
			Drawable localDrawable = image;
			Matrix localMatrix = matrix;
			boolean tb = autoScroll;

			try {
				canvas.save();
				canvas.translate(this.getPaddingLeft(), this.getPaddingTop());

				if (tb) {
					if (localMatrix != null) {
						canvas.concat(localMatrix);
						// The translation is added after concat, so it shows in the next frame,
						// not this one.
						localMatrix.postTranslate(speedX, speedY);
					}
					localDrawable.draw(canvas);
					canvas.restore();

					// Speed flips to bounce between offset 0 and the max offset; with a max offset
					// of 0 or less there is no room to pan and the speed stays at 0.
					if (maxOffsetX <= 0) {
						speedX = 0;
					} else if (Math.abs(offsetX) >= maxOffsetX) {
						speedX = step;
					} else if (Math.abs(offsetX) <= 0) {
						speedX = -step;
					}

					if (maxOffsetY <= 0) {
						speedY = 0;
					} else if (Math.abs(offsetY) >= maxOffsetY) {
						speedY = step;
					} else if (Math.abs(offsetY) <= 0) {
						speedY = -step;
					}
					// Offsets move opposite to the speed. With step 1, speed -1 raises the offset
					// by 1 each frame until it reaches the max, then speed 1 lowers it back to 0.
					offsetX -= speedX;
					offsetY -= speedY;

					postInvalidateDelayed(40);
				} else {
					if (localMatrix != null) {
						canvas.concat(localMatrix);
					}
					localDrawable.draw(canvas);
					canvas.restore();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected boolean setFrame(int l, int t, int r, int b) {
		boolean flag = super.setFrame(l, t, r, b);
		// dirty forces this rebuild after setImageDrawable even when the frame itself is
		// unchanged.
		if (flag || dirty) {
			dirty = false;
			left = l;
			top = t;
			right = r;
			bottom = b;

			int drawableWidth, drawableHeight;
			if (image == null) {

				drawableHeight = getMeasuredWidth();
				drawableWidth = drawableHeight;
			} else {
				drawableWidth = image.getIntrinsicWidth();
				drawableHeight = image.getIntrinsicHeight();
			}

			/**
			 * calculate offset
			 */
			offsetX = 0;
			offsetY = 0;
			speedX = 0;
			speedY = 0;
			int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();

			int viewHeight = getHeight() - getPaddingTop()
					- getPaddingBottom();

			// Example: a 300 px wide drawable in a 400 px wide view is narrower than 600, so scale
			// is 600 / 300 = 2.
			if (drawableWidth < viewWidth * 1.5f) {
				scale = (viewWidth * 1.5f) / drawableWidth;
			} else {
				scale = (viewHeight * 1.5f) / drawableHeight;
			}

			matrix.setScale(scale, scale);
			maxOffsetX = (int) (imageWidth * scale - getMeasuredWidth());
			maxOffsetY = (int) (imageHeight * scale - getMeasuredHeight());

		}
		return flag;
	}

	@Override
	public void setImageDrawable(Drawable paramDrawable) {
		if (image != null) {
			image.setCallback(null);
		}

		String info = ">>" + paramDrawable;
		this.image = paramDrawable;

		dirty = true;
		if (image != null) {
			imageWidth = image.getIntrinsicWidth();
			imageHeight = image.getIntrinsicHeight();
		}

		super.setImageDrawable(paramDrawable);
		this.invalidate();
	}
}
