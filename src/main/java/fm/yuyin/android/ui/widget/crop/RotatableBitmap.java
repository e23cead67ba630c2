/*
 * Pairs a bitmap with a rotation in degrees and derives the rotated bounds and a matrix for
 * drawing it rotated. Width and height swap when rotation / 90, in integer division, is odd.
 */
package fm.yuyin.android.ui.widget.crop;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public final class RotatableBitmap {
	
	/**
	 * Encapsulates the displayed bitmap and its current rotation
	 */
	
	private int rotation;
	private Bitmap bitmap;	
	
    public RotatableBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        rotation = 0;
    }
    
    /**
     * Example: 90 and 270 give true, 0 and 180 give false, 45 gives false and 135 gives true.
     */
    private boolean isQuarterTurn() {  
		return (rotation / 90) % 2 != 0;
	}

	public final int getRotation() {
		return rotation;
	}

	public final void setRotation(int rotation) {
		this.rotation = rotation;
	}

	public final void setBitmap(Bitmap b) {
		this.bitmap = b;
	}

	public final Bitmap getBitmap() {
		return bitmap;
	}

	/**
	 * Identity for rotation 0; otherwise reads the bitmap size, so a bitmap must be set.
	 */
	public final Matrix getRotationMatrix() {
		Matrix matrix = new Matrix();

		if (rotation != 0) {
			int cx = bitmap.getWidth() / 2;
			int cy = bitmap.getHeight() / 2;
			matrix.preTranslate(-cx, -cy);
			matrix.postRotate(rotation, cx, cy);
			matrix.postTranslate(getRotatedWidth() / 2, getRotatedHeight() / 2);
		}

		return matrix;
	}
	
	/**
	 * Both rotated sizes read the bitmap, so the holder must hold one.
	 */
	public final int getRotatedHeight() {
        return isQuarterTurn() ? bitmap.getWidth() : bitmap.getHeight();
    }

    public final int getRotatedWidth() {
        return isQuarterTurn() ? bitmap.getHeight() : bitmap.getWidth();
    }
}
