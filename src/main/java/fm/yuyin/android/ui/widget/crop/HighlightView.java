/*
 * After the normal drawing, paints opaque red over the whole view except a fixed square from (30,
 * 30) to (270, 270) in pixels.
 */
package fm.yuyin.android.ui.widget.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;

public class HighlightView extends View {
	private Paint paint;
	private Path path;
	
	public HighlightView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFocusable(true);
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStrokeWidth(6);
		path = new Path();
	}
	
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);

	    canvas.save();
	    // DIFFERENCE cuts the square out of the clip, and the second clip keeps the fill inside
	    // the measured bounds.
	    canvas.clipRect(30, 30, 270, 270, Region.Op.DIFFERENCE);
	    canvas.clipRect(0, 0, getMeasuredWidth(), getMeasuredHeight());
	    canvas.drawColor(0xFFFF0000);
	    canvas.restore();
	}
}
