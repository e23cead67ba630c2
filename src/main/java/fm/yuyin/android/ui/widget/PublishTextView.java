/*
 * Draws its own list of strings on ruled lines with textPaint; super.onDraw is not called, so the
 * TextView's own text is not drawn. setLines replaces the list and puts a fixed one-line string in
 * a fainter colour when the list is empty or null. onMeasure works out how many lines fit, and
 * updateLineMetrics recomputes line height and the shared static singleLineTop. When rect is set,
 * the first line is shifted right past it.
 */
package fm.yuyin.android.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;

public class PublishTextView extends TextView{
	private TextPaint textPaint = null;
	ArrayList lines = new ArrayList();

	public final Paint getTextPaint() {
		return this.textPaint;
	}

	public final void setLines(ArrayList lines) {
		this.lines = lines;
		if ((this.lines == null) || (this.lines.size() == 0)) {
			if (this.lines == null) {
				this.lines = new ArrayList();
			}
			this.lines.add("\u8bf7\u8f93\u5165 ...");
			// 0x90000000 is black at partial alpha; real lines use opaque black, 0xFF000000.
			this.textPaint.setColor(-1879048192);
		} else {
			this.textPaint.setColor(-16777216);
		}
		updateLineMetrics();
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (lines == null) {
			return;
		}
		canvas.save();

		canvas.drawColor(Color.alpha(0));

		// If no full line plus gap fitted at measure time, the count is recomputed from the
		// measured height before drawing.
		if (visibleLines == 0) {
			visibleLines = (getMeasuredHeight() / (lineHeight + lineGap));
			updateLineMetrics();
		}
		int drawVisibles = Math.min(visibleLines, lines.size());
		if (this.rect != null) {
			if (drawVisibles == 1) {
				this.rect.top = (singleLineTop - lineHeight);
			} else if (drawVisibles > 1) {
				this.rect.top = (this.textSize - lineHeight / 2);
			}
			this.rect.bottom = (this.rect.top + this.lineHeight);
			canvas.translate(this.rect.right + 6, 0.0f);
		}
		int j;
		if (drawVisibles > 1) {
			for (int k =0;k<drawVisibles; k++) {
				j = k;
				if ((k == 1) && (this.rect != null)) {
					canvas.translate(-(this.rect.right + 6), 0.0f);
				}
				canvas.drawText((String) lines.get(k), 0.0f, this.textSize
						+ lineHeight * k + lineGap * j, this.textPaint);
			}
		} else if (drawVisibles == 1) {
			canvas.drawText((String) lines.get(0), 0.0f,this.textSize,
					textPaint);
		}
		int topGap = (int) (getResources().getDisplayMetrics().density * 4);
		// Rules use the same spacing as the text, drawn topGap below each baseline; their count
		// divides by lineHeight, which must be non-zero.
		int count=this.getMeasuredHeight()/this.lineHeight;
		for (int i = 0; i < count; i++) {
			canvas.drawLine(0.0f, this.textSize + topGap + lineHeight * i + lineGap * i,
					getMeasuredWidth(), this.textSize + topGap + lineHeight
							* i + lineGap * i + 1, linePaint);
		}
		canvas.restore();
	}

	public static int singleLineTop = 0;

	int lineGap;
	private int textSize = 10;
	Paint linePaint;
	int lineHeight = 0;
	int lineOffset = 0;

	private Rect rect = null;

	public PublishTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.textSize = (int) getTextSize();
		this.lineGap = ((int) (8 * getResources().getDisplayMetrics().density));

		linePaint = new Paint();
		linePaint.setColor(0xff667780);
		this.textPaint = new TextPaint();
		this.textPaint.setColor(-16777216);
		this.textPaint.setTextSize(getTextSize());
		this.textPaint.setAntiAlias(true);

		updateLineMetrics();
	}

	private int visibleLines = 0;

	private void updateLineMetrics() {
		// Line height is the text size plus 4 dp. singleLineTop is static, so the last instance to
		// update sets it for all.
		lineHeight = ((int) (getTextSize() + 4 * getResources()
				.getDisplayMetrics().density));
		singleLineTop = visibleLines * lineHeight;
		postInvalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		this.visibleLines = (getMeasuredHeight() / (lineHeight + lineGap));
		updateLineMetrics();
	}

	@Override
	public void setMaxLines(int maxlines) {
		super.setMaxLines(maxlines);
	}

}
