/*
 * Shows a bitmap that the user can drag with one finger and pinch to zoom, under a dimmed overlay
 * with a clear square crop window in the middle. Each image matrix it sets is baseMatrix followed
 * by suppMatrix. The base part fits and centres the rotated bitmap and is recomputed on every
 * layout. The supplementary part collects the user's drags, zooms and rotations. A bitmap set
 * before the view has a width is kept as a pending runnable and applied on the next layout, and
 * onDraw recomputes the crop square edges that the getters return.
 */
package fm.yuyin.android.ui.widget.crop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class CropImageView extends ImageView{
	/**
	 * A simple CropImageView which supports scale, crop and rotate operations.
	 */

	protected Matrix baseMatrix = new Matrix();
	/**
	 * Collects user transforms (drag, pinch, rotateBy) applied after baseMatrix; it is reset only
	 * when setImageHolder gets resetSupp true.
	 */
	protected Matrix suppMatrix = new Matrix();
	/**
	 * Reused output of computeDisplayMatrix, so every update passes this same instance to
	 * setImageMatrix.
	 */
	private final Matrix displayMatrix = new Matrix();

	/**
	 * Scratch buffer for getMatrixValue; each call overwrites it, so read one value per call.
	 */
	private final float[] matrixValues = new float[9];

	/**
	 * setImageHolder copies bitmap and rotation into this holder rather than replacing it.
	 */
	protected final RotatableBitmap bitmapHolder = new RotatableBitmap(null);

	/**
	 * Set when setImageHolder runs before the view has a width; onLayout runs it once and clears
	 * it.
	 */
	private Runnable pendingLayoutAction = null;

	/**
	 * Recomputed in every onDraw from the current view size.
	 */
	int cropSize = 0;
	int cropOffsetX = 0;
	int cropOffsetY = 0;

	Paint highlightPaint = new Paint();

	private int displayWidth;
	private int displayHeight;

	private float offsetX;
	private float offsetY;

	/**
	 * Zoom ceiling compared with the suppMatrix scale in zoomBy; set at the end of setImageHolder.
	 */
	float minScale;

	float scaledWidth;
	float scaledHeight;

	float lastTouchX;
	float lastTouchY;
	// 0: none, 1: drag, 2: zoom
	int touchMode;
	/**
	 * Finger distance at the previous pinch event; each move's ratio to it becomes that step's
	 * scale.
	 */
	float lastSpacing;

	private int viewWidth;
	private int viewHeight;
	private float fitScale;

	// Region to crop from
	int cropLeft;
	int cropRight;
	int cropTop;
	int cropBottom;

	/**
	 * Translation part of suppMatrix, copied back after each drag, zoom or shrink.
	 */
	float translateX;
	float translateY;

	private boolean showGuides = false;
	private Paint borderPaint;
	private Paint guidePaint;
	/**
	 * onDraw draws the left and top border lines this many pixels outside the crop square.
	 */
	int strokeWidth = 1;

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		try {
			// Forces software rendering for this view; any Error thrown here is ignored so
			// construction still completes.
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		} catch (Error e) {
			// Do nothing
		}
		borderPaint = new Paint();
		borderPaint.setColor(Color.WHITE);
		borderPaint.setStrokeWidth(strokeWidth);

		guidePaint = new Paint();
		guidePaint.setStyle(Paint.Style.STROKE);
		// Dashes of 5 px on and 5 px off with phase 1, used for the optional guide lines.
		DashPathEffect dashPath = new DashPathEffect(new float[] { 5, 5, 5, 5 }, 1);
		guidePaint.setAntiAlias(true);
		guidePaint.setPathEffect(dashPath);
		guidePaint.setColor(Color.WHITE);
		guidePaint.setStrokeWidth(2.5f);

		// With MATRIX, ImageView draws using whatever matrix setImageMatrix receives.
		setScaleType(ScaleType.MATRIX);
	}

	/* Some helper functions */
	private float getMatrixScale(Matrix m) {
		// Absolute value so a half turn, which makes MSCALE_X negative, still reports a positive
		// scale.
		float x = Math.abs(getMatrixValue(m, Matrix.MSCALE_X));
		// A quarter-turned matrix keeps its scale in the skew entry
		return x == 0 ? Math.abs(getMatrixValue(m, Matrix.MSKEW_X)) : x;
	}

	private float getMatrixValue(Matrix matrix, int valueIndex) {
		matrix.getValues(matrixValues);
		return matrixValues[valueIndex];
	}

	/**
	 * Distance between pointers 0 and 1, so the event must carry at least two pointers.
	 */
	@SuppressLint("FloatMath")
	private static float getFingerSpacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	/**
	 * Scales suppMatrix around the view centre unless its scale has already reached minScale.
	 * Example: with minScale 3 and scale 2.9, a 1.25 step still runs and gives about 3.6; the next
	 * call returns early.
	 */
	private void zoomBy(float scale) {

		if (getMatrixScale(suppMatrix) >= minScale)
			return;

		if (bitmapHolder.getBitmap() == null)
			return;

		int previousWidth = displayWidth;
		int previousHeight = displayHeight;

		// These are int fields, so the product is truncated: 333 * 1.25 = 416.25 becomes 416.
		displayWidth *= scale;
		displayHeight *= scale;

		float previousTranslateX = translateX;
		float previousTranslateY = translateY;

		float centerX = getWidth() / 2.0f;
		float centerY = getHeight() / 2.0f;
		final float p[] = new float[9];
		final float q[] = new float[9];
		suppMatrix.getValues(p);

		suppMatrix.postScale((float) scale, (float) scale, centerX, centerY);

		suppMatrix.getValues(q);

		scaledWidth = getWidth() * scale;
		scaledHeight = getHeight() * scale;
		// Keeps translateX/Y in step with the new suppMatrix translation.
		translateX = q[Matrix.MTRANS_X];
		translateY = q[Matrix.MTRANS_Y];
		setImageMatrix(computeDisplayMatrix());
		invalidate();
	}

	/**
	 * Rotates, scales by fitScale, then centres. An axis larger than the view scales by view/size;
	 * a smaller one scales by max(0.8 * view/size, 1.25). Example: a 1000x1600 view and a 500x400
	 * bitmap give 1.6 and 3.2, so fitScale 1.6, size 800x640, offset (100, 480).
	 */
	private void initBaseMatrix(RotatableBitmap rotatableBitmap, Matrix matrix) {
		float viewWidth = getWidth();
		float viewHeight = getHeight();

		int rotatedWidth = rotatableBitmap.getRotatedWidth();
		int rotatedHeight = rotatableBitmap.getRotatedHeight();

		matrix.reset();
		float widthScale = Math.min(viewWidth, rotatedWidth) / (float) rotatedWidth;
		float heightScale = Math.min(viewHeight, rotatedHeight) / (float) rotatedHeight;
		if (viewWidth > rotatedWidth) {
			widthScale = Math.max((viewWidth * (float) 0.8) / (float) rotatedWidth, (float) 1.25);
		}
		if (viewHeight > rotatedHeight) {
			heightScale = Math.max((viewHeight * (float) 0.8) / (float) rotatedHeight, (float) 1.25);
		}

		float dwidth = widthScale;
		float dheight = heightScale;

		// The smaller axis scale is used for both axes so the aspect ratio is kept.
		fitScale = Math.min(dwidth, dheight);

		// Rotation comes first so the scale and centring act on the rotated bounds.
		matrix.postConcat(rotatableBitmap.getRotationMatrix());
		matrix.postScale(fitScale, fitScale);

		offsetX = (viewWidth - (fitScale * rotatedWidth)) / 2;
		offsetY = (viewHeight - (fitScale * rotatedHeight)) / 2;

		// Initial bitmap width
		displayWidth = (int) (fitScale * rotatedWidth);
		displayHeight = (int) (fitScale * rotatedHeight);

		matrix.postTranslate(offsetX, offsetY);

		// Reads suppMatrix, not the base matrix just built, so translateX/Y keep tracking user
		// drags.
		final float translateValues[] = new float[9];
		suppMatrix.getValues(translateValues);
		translateX = translateValues[Matrix.MTRANS_X];
		translateY = translateValues[Matrix.MTRANS_Y];
	}

	/**
	 * Zooms out by 1/scale around the view centre. The step is tried on a copy first and skipped
	 * if the result would fall below 0.6. Example: from 0.7, a 1.25 step would give 0.56, so
	 * nothing changes.
	 */
	private void shrinkBy(float scale) {
		if (bitmapHolder.getBitmap() == null)
			return;

		float centerX = getWidth() / 2.0f;
		float centerY = getHeight() / 2.0f;
		Matrix testMatrix = new Matrix(suppMatrix);
		testMatrix.postScale((float) 1 / scale, (float) 1 / scale, centerX, centerY);
		int previousWidth = displayWidth;
		int previousHeight = displayHeight;

		final float oldMatrixValues[] = new float[9];
		final float testMatrixValues[] = new float[9];
		final float matrixValues[] = new float[9];
		suppMatrix.getValues(oldMatrixValues);
		testMatrix.getValues(testMatrixValues);
		if (getMatrixScale(testMatrix) < (float) 0.6)
			return;

		suppMatrix.postScale((float) 1 / scale, (float) 1 / scale, centerX, centerY);

		displayWidth *= (float) 1 / scale;
		displayHeight *= (float) 1 / scale;

		setImageMatrix(computeDisplayMatrix());
		suppMatrix.getValues(matrixValues);
		translateX = matrixValues[Matrix.MTRANS_X];
		translateY = matrixValues[Matrix.MTRANS_Y];

		invalidate();
	}

	/**
	 * Rebuilds the shared displayMatrix; the returned instance is overwritten by the next call.
	 */
	private Matrix computeDisplayMatrix() {
		displayMatrix.set(baseMatrix);
		displayMatrix.postConcat(suppMatrix);
		return displayMatrix;
	}

	/**
	 * One 1.25 step, still bounded by minScale.
	 */
	public final void zoomIn() {
		zoomBy((float) 1.25);
	}

	/**
	 * Rotates only suppMatrix about the view centre; bitmapHolder's rotation and the rotated sizes
	 * stay unchanged.
	 */
	public final void rotateBy(int angle) {
		if (bitmapHolder.getBitmap() == null)
			return;

		suppMatrix.postRotate(angle, getWidth() / 2, getHeight() / 2);
		setImageMatrix(computeDisplayMatrix());
	}

	public final void loadBitmap(Bitmap bitmap) {
		setImageHolder(new RotatableBitmap(bitmap), true);
	}

	/**
	 * With no width yet, the call is stored and repeated from onLayout. Otherwise it fits the new
	 * bitmap, swaps it into bitmapHolder and recycles a different previous bitmap. A null bitmap
	 * clears baseMatrix and the image. minScale becomes ten times the larger bitmap-to-view ratio;
	 * for example, 2000x1000 in a 1000x800 view gives max(2, 1.25) * 10 = 20.
	 */
	public final void setImageHolder(RotatableBitmap RotatableBitmap, boolean resetSupp) {
		if (getWidth() <= 0) {
			pendingLayoutAction = new DeferredImageSetter(this, RotatableBitmap, resetSupp);
			return;
		}

		if (RotatableBitmap.getBitmap() != null) {
			// Runs before bitmapHolder is updated, so sizes come from the incoming holder.
			initBaseMatrix(RotatableBitmap, baseMatrix);

			final Bitmap bitmap = RotatableBitmap.getBitmap();
			final int rotation = RotatableBitmap.getRotation();

			super.setImageBitmap(bitmap);

			Drawable d = getDrawable();
			if (d != null) {
				d.setDither(true);
			}

			Bitmap old = bitmapHolder.getBitmap();
			bitmapHolder.setBitmap(bitmap);
			bitmapHolder.setRotation(rotation);

			// The old bitmap is recycled only after the view and holder point at the new one, so
			// it is no longer drawn.
			if (old != null && old != bitmap) {
				old.recycle();
			}
		} else {
			baseMatrix.reset();
			setImageBitmap(null);
		}

		if (resetSupp) {
			suppMatrix.reset();
		}
		setImageMatrix(computeDisplayMatrix());

		// Upper limit for zooming in
		minScale = bitmapHolder.getBitmap() == null ? 1F : Math.max((float) bitmapHolder.getRotatedWidth() / getWidth(), (float) bitmapHolder.getRotatedHeight() / getHeight()) * 10;
	}

	/**
	 * One 1.25 step out, bounded below by shrinkBy's 0.6 check.
	 */
	public final void shrinkOut() {
		shrinkBy((float) 1.25);
	}

	public final int getCropLeft() {
		return cropLeft;
	}

	public final int getCropRight() {
		return cropRight;
	}

	public final int getCropTop() {
		return cropTop;
	}

	public final int getCropBottom() {
		return cropBottom;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Save the current canvas state
		canvas.save();

		// Draw the image
		super.onDraw(canvas);

		// The side is 80% of the view width, centred on both axes; a 1000x1600 view gives side 800
		// at offset (100, 400).
		cropSize = (int) (getWidth() * (float) 0.8);
		cropOffsetX = (getWidth() - cropSize) / 2;
		cropOffsetY = (getHeight() - cropSize) / 2;

		highlightPaint.setColor(Color.YELLOW);
		highlightPaint.setStrokeWidth(20);

		// Crop square in view coordinates
		cropLeft = cropOffsetX;
		cropTop = cropOffsetY;
		cropRight = cropLeft + cropSize;
		cropBottom = cropTop + cropSize;

		// DIFFERENCE removes the square from the clip, so the dark fill below lands only around
		// it.
		canvas.clipRect(cropLeft, cropTop, cropRight, cropBottom, Region.Op.DIFFERENCE);

		// Fill the clipped view area with a semi-transparent color
		canvas.clipRect(0, 0, getMeasuredWidth(), getMeasuredHeight());

		// Semi-transparent black
		canvas.drawColor(0xCF000000);

		// Restoring drops the clip so the guides and border can be drawn anywhere.
		canvas.restore();
		if (showGuides) {
			canvas.drawLine(0, (int) (cropTop * 1.2), getMeasuredWidth(), (int) (cropTop * 1.2), guidePaint);
			canvas.drawLine(0, (int) (cropTop * 1.2) + 200, getMeasuredWidth(), (int) (cropTop * 1.2) + 200, guidePaint);
		}
		// Left and top lines sit strokeWidth outside the square; right and bottom lie on its far
		// edges.
		canvas.drawLine(cropLeft - strokeWidth, cropTop - strokeWidth, cropLeft - strokeWidth, cropBottom + 0, borderPaint);
		canvas.drawLine(cropLeft - strokeWidth, cropTop - strokeWidth, cropRight + 0, cropTop - strokeWidth, borderPaint);
		canvas.drawLine(cropRight + 0, cropTop - strokeWidth, cropRight + 0, cropBottom + 0, borderPaint);
		canvas.drawLine(cropRight + 0, cropBottom + 0, cropLeft - strokeWidth, cropBottom + 0, borderPaint);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		// Cleared before running because the action calls setImageHolder, which stores a new one
		// if the width is still zero.
		if (pendingLayoutAction != null) {
			Runnable action = pendingLayoutAction;
			pendingLayoutAction = null;
			action.run();
		}

		// Refits baseMatrix to the new size on every layout while keeping the user's suppMatrix.
		if (bitmapHolder.getBitmap() != null) {
			initBaseMatrix(bitmapHolder, baseMatrix);
			setImageMatrix(computeDisplayMatrix());
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Masking leaves only the action type, so ACTION_POINTER_DOWN matches for any pointer
		// index.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {

		case MotionEvent.ACTION_DOWN:
			// Drag
			touchMode = 1;
			break;

		case MotionEvent.ACTION_POINTER_DOWN:
			if (event.getPointerCount() == 2) {
				// Zoom
				touchMode = 2;
				lastSpacing = getFingerSpacing(event);
			}
			break;

		// Any other action, such as ACTION_UP or ACTION_POINTER_UP, ends dragging and zooming.
		default:
			touchMode = 0;
			break;

		case MotionEvent.ACTION_MOVE:
			if (touchMode == 1) {
				// Move the image by the finger's offset
				float deltaX = event.getX() - lastTouchX;
				float deltaY = event.getY() - lastTouchY;

				suppMatrix.preTranslate(0, 0);
				suppMatrix.postTranslate(deltaX, deltaY);
				float[] values = new float[9];
				suppMatrix.getValues(values);
				translateX = values[Matrix.MTRANS_X];
				translateY = values[Matrix.MTRANS_Y];

				invalidate();

				setImageMatrix(computeDisplayMatrix());
			} else if (touchMode == 2) {
				float spacing = getFingerSpacing(event);
				// Example: fingers going from 200 to 250 px give 1.25 and zoom in; going from 250
				// to 200 px gives 0.8 and shrinks by 1/0.8 = 1.25.
				float scale = spacing / lastSpacing;

				if (scale > 1.0f)
					zoomBy(scale);
				else {
					shrinkBy((float) 1.0 / scale);
				}
				lastSpacing = spacing;
			}
		}

		// Recorded for every event, so the first move after ACTION_DOWN is measured from the down
		// point.
		lastTouchX = event.getX();
		lastTouchY = event.getY();
		return true;
	}
}
