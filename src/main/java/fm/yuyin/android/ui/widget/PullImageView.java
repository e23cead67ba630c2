/*
 * Keeps its own drawable reference and draws it through a matrix fitted to the padded view area.
 * onMeasure takes the width from the spec. setFrame scales the drawable to cover the area, then
 * centres it horizontally or offsets it vertically by a fifth of the height difference. setPadding
 * only takes effect once the measured height reaches scaledHeight.
 */
package fm.yuyin.android.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.FloatMath;

public class PullImageView  extends RecyclingImageView  {
	protected Drawable image; 
	protected int left, top, right, bottom;
	protected Matrix matrix = new Matrix();
 
	protected int imageWidth, imageHeight;
	private int scaledHeight;
	private float heightRatio= 0.65f;
	 private int bitmapWidth = 1;
	    private int bitmapHeight = 1;
	public PullImageView(Context context, AttributeSet attrs) {
		super(context, attrs); 
	}

	 

	private float getAspectRatio() {
        // With no drawable both sizes are -1, so the ratio is 1.
        return ((float) imageWidth) / ((float) imageHeight);
    }
	
	@Override
	protected void onDraw(Canvas canvas) {
		if (image != null) { 
			try {
			// Restoring to the saved count undoes this save and any save the drawable's draw
			// leaves unbalanced.
			int j = canvas.getSaveCount();
			canvas.save();
			canvas.translate(this.getPaddingLeft(), this.getPaddingTop());
				if (matrix != null) {
					canvas.concat(matrix);
				}
				image.draw(canvas);
				canvas.restoreToCount(j); 
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Height is capped at the scaled share of the width, 0.65, and then at the width divided
		// by the image aspect ratio. The width is the spec's, not the previous pass's measured one.
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int drawableWidth, drawableHeight;
		if (image == null) {
			 imageWidth = -1;
		        imageHeight = -1;
			drawableHeight = width;
			drawableWidth = drawableHeight;
		} else {
			drawableWidth = width;
			drawableHeight =  width;
			if (drawableWidth <= 0) {
				drawableWidth = 1;
			}
			if (drawableHeight <= 0) {
				drawableHeight = 1;
			}
		}

		int widthPadding = this.getPaddingLeft() + this.getPaddingRight();
		int heightPadding = this.getPaddingTop() + this.getPaddingBottom();
		// For a 400 px width, scaledHeight is ceil(260) = 260; the field keeps this value without
		// padding, for the check in setPadding.
		scaledHeight = (int) FloatMath.ceil(width
                * heightRatio);
		int scaledHeight = this.scaledHeight + heightPadding;

        int dw = Math.max(drawableWidth + widthPadding,
                getSuggestedMinimumWidth());
        int dh = Math.min(drawableHeight + heightPadding, scaledHeight);
        // Example: a 400x300 image has aspect 4/3, so the limit for width 400 is 300 and a height
        // of 260 stays. This cap leaves padding out.
        if(dh> width/1.f/getAspectRatio()){
        	dh= (int) FloatMath.ceil(width/1.f/getAspectRatio());
        }
		this.setMeasuredDimension(this.resolveSize(dw, widthMeasureSpec), this
				.resolveSize(dh, heightMeasureSpec));
		
		this.postInvalidate();
	}

	@Override
	protected boolean setFrame(int l, int t, int r, int b) {
		boolean flag = super.setFrame(l, t, r, b);
		int drawableWidth, drawableHeight;
		if (image == null) {

			drawableHeight = getMeasuredWidth();
			drawableWidth = drawableHeight;
		} else {
			drawableWidth = image.getIntrinsicWidth();
			drawableHeight = image.getIntrinsicHeight();
		}

		left = l;
		top = t;
		right = r;
		bottom = b;

		int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
		float scale;
		float dx = 0, dy = 0;
		// Cross-multiplied aspect test that avoids division. Example: a 400x260 view and an
		// 800x400 drawable give 208000 > 160000, so scale is 0.65 and dx = (400 - 520) / 2 = -60.
		if (drawableWidth * viewHeight > viewWidth * drawableHeight) {
			scale = (float)viewHeight/ (float) drawableHeight;
			dx = (viewWidth - drawableWidth * scale) * 0.5f;
		} else {
			scale = (float)viewWidth / ((float) drawableWidth);
			dy = (viewHeight - drawableHeight * scale) *0.2f;
		}
		matrix.setScale(scale, scale);
		matrix.postTranslate((int) dx, (int) dy);
		return flag;
	}

	@Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);

        // A null bitmap clears the image and keeps the last sizes.
        if (bitmap != null) {
            bitmapWidth = bitmap.getWidth();
            bitmapHeight = bitmap.getHeight();
        }
    }
	
	@Override
    public void setImageDrawable(Drawable drawable) {
        if (image != null) {
            // Detaches the old drawable's callback so it no longer invalidates this view.
            image.setCallback(null); 
        }

    	this.image = drawable;
        if (image != null) {
            imageWidth = image.getIntrinsicWidth();
            imageHeight = image.getIntrinsicHeight();
        }
          
        super.setImageDrawable(drawable);
        this.invalidate();
        
        if (getDrawable() != null
                && (getDrawable() instanceof BitmapDrawable)) {
            Bitmap bitmap = ((BitmapDrawable) getDrawable()).getBitmap();
            if (bitmap != null) {
                this.bitmapWidth = bitmap.getWidth();
                this.bitmapHeight = bitmap.getHeight();
            }
        }
    }
	
	@Override
    public void setPadding(int left, int top, int right, int bottom) {
		// Padding changes are dropped until the measured height reaches scaledHeight. Before the
		// first measure both are 0, so the change goes through.
		if(this.getMeasuredHeight()>=this.scaledHeight){
			super.setPadding(left, top, right, bottom);
		}
		
    }


}
