/*
 * Stores one setImageHolder call made before the CropImageView had a width, so onLayout can replay
 * it with the same holder and resetSupp flag.
 */
package fm.yuyin.android.ui.widget.crop;

final class DeferredImageSetter implements Runnable {
	  private final RotatableBitmap RotatableBitmap;
	  private final boolean resetSupp;
	  final CropImageView cropImageView;

	  DeferredImageSetter(
	      CropImageView cropImageView, RotatableBitmap RotatableBitmap, boolean resetSupp) {
	    this.cropImageView = cropImageView;
	    this.RotatableBitmap = RotatableBitmap;
	    this.resetSupp = resetSupp;
	  }

	  @Override
	  public final void run() {
	    cropImageView.setImageHolder(RotatableBitmap, resetSupp);
	  }
	}
