/*
 * An ImageView that rotates its drawing about its center by an angle that grows on each draw. The
 * step starts at 10 degrees and shrinks by 0.1 per draw until it is no longer above 0.5, which
 * takes about 95 draws. While spinning is true, it redraws every 20 ms, and stopSpinning ends that
 * loop.
 */
package fm.yuyin.android.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class RoateImageView extends ImageView {
	private float angle;
	
	private PaintFlagsDrawFilter drawFilter;
	boolean spinning = false;
	
	public final void stopSpinning() {
		spinning = false;
		invalidate();
	}
	
	private float rotateSpeed = 10f;
	
	public RoateImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Forces a software layer for the rotated drawing; if the call raises an Error, it is
		// ignored and the default layer stays.
		try {
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		} catch (Error e) {}
		drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
	}
	
	protected void onDraw(Canvas canvas) {
		angle += rotateSpeed;
		if (rotateSpeed > 0.5) {
			rotateSpeed -= 0.1f;
		}
		canvas.setDrawFilter(drawFilter);
		canvas.rotate(angle, getMeasuredWidth() / 2, getMeasuredHeight() / 2);
		if (spinning) {
			postInvalidateDelayed(20);
		}
		try {
			super.onDraw(canvas);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
