/*
 * Lets the user rotate and zoom a bitmap in a CropImageView. On save it snapshots the content
 * view, cuts out the crop rectangle, and writes the result as a JPEG into the temp image
 * directory. The saved path is then handed to the OnCropListener. setImageSource must be called
 * before loadImage, which decodes the file bounded by that source's maximum size. An exception in
 * any button action is logged and closes the dialog.
 */
package fm.yuyin.android.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import fm.yuyin.android.R;
import fm.yuyin.android.bitmap.BitmapLoader;
import fm.yuyin.android.bitmap.ImageLoader;
import fm.yuyin.android.data.StoragePaths;
import fm.yuyin.android.ui.widget.crop.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class CropImageDialog extends Dialog implements View.OnClickListener {
	/**
	 * The region whose drawing cache is captured on save; the crop coordinates are used as pixel
	 * offsets into that capture.
	 */
	View contentView;
	private CropImageView cropView;
	OnCropListener callback;
	ImageLoader imageSource;
	private Button leftButton;
	private Button saveButton;
	/**
	 * Path of the most recently written crop, passed to the callback.
	 */
	private String savedPath;
	private Button zoomInButton;
	private Button zoomOutButton;
	private View rootView;
	private Button rightButton;

	public CropImageDialog(Context context) {
		super(context, R.style.IphoneDialog);
		rootView = LayoutInflater.from(context).inflate(R.layout.crop, null);
		this.setContentView(rootView);
		this.contentView = rootView.findViewById(R.id.content);
		this.cropView = ((CropImageView) this.findViewById(R.id.image));
		this.findViewById(R.id.back).setOnClickListener(new CropDismissListener(this));
		this.zoomInButton = ((Button) this.findViewById(R.id.zoomin));
		this.zoomOutButton = ((Button) this.findViewById(R.id.zoomout));
		this.saveButton = ((Button) this.findViewById(R.id.save));
		this.leftButton = ((Button) this.findViewById(R.id.left));
		this.rightButton = ((Button) this.findViewById(R.id.right));
		this.zoomInButton.setOnClickListener(this);
		this.zoomOutButton.setOnClickListener(this);
		this.saveButton.setOnClickListener(this);
		this.leftButton.setOnClickListener(this);
		this.rightButton.setOnClickListener(this);
	}

	public void setImageSource(ImageLoader source) {
		this.imageSource = source;
	}

	public void setCallback(OnCropListener callback) {
		this.callback = callback;
	}

	public void loadImage(String path) {
		// Needs imageSource set first; getMaxSize caps the size of the decoded bitmap.
		Bitmap bitmap = BitmapLoader.decode(path, this.imageSource.getMaxSize());
		this.cropView.loadBitmap(bitmap);
	}

	public void onClick(View v) {
		try {
			switch (v.getId()) {
			case R.id.left: {
				// Each rotate press turns the image a quarter turn, and postInvalidate asks the
				// view to redraw.
				this.cropView.rotateBy(-90);
				this.cropView.postInvalidate();
				break;
			}
			case R.id.zoomin: {
				this.cropView.zoomIn();
				break;
			}
			case R.id.zoomout: {
				this.cropView.shrinkOut();
				break;
			}
			case R.id.right: {
				this.cropView.rotateBy(90);
				this.cropView.postInvalidate();
				break;
			}
			case R.id.save: {
				// The dialog is closed before the file work, so it is gone whether or not the save
				// succeeds.
				this.dismiss();
				Bitmap bitmap = null;
				try {
					// snapshot the content view and cut out the selected area
					this.contentView.setDrawingCacheEnabled(false);
					// Turning the cache off and then on drops any earlier cached image, so the
					// capture reflects the current rotation and zoom.
					this.contentView.setDrawingCacheEnabled(true);
					bitmap = Bitmap.createBitmap(this.contentView.getDrawingCache());
					String bounds = this.cropView.getCropTop() + "," + this.cropView.getCropBottom();
					// Width is right minus left and height is bottom minus top. For example, left
					// 20, top 40, right 220 and bottom 240 give a 200 by 200 crop starting at (20,
					// 40).
					bitmap = Bitmap.createBitmap(bitmap, this.cropView.getCropLeft(), this.cropView.getCropTop(), this.cropView.getCropRight()
							- this.cropView.getCropLeft(), this.cropView.getCropBottom() - this.cropView.getCropTop());
				} catch (Exception e) {
				} catch (Error e) {
				}
				String dir = new StringBuilder().append(StoragePaths.imageTmpDir).toString();
				long now = System.currentTimeMillis();
				// The millisecond timestamp keeps each save's name distinct; an existing file with
				// that name is deleted and recreated.
				File file = new File(new StringBuilder().append(dir).append(String.valueOf(now)).append(".jpg")
						.toString());
				this.savedPath = file.getPath();
				if (file.exists()) {
					file.delete();
				}
				try {
					file.createNewFile();
					FileOutputStream stream = new FileOutputStream(file);
					// Quality 100 is the highest JPEG setting. The bitmap is recycled right after
					// writing, so it must not be drawn again.
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
					bitmap.recycle();
					stream.flush();
					stream.close();
					// The callback is optional; without one the file is still written.
					if (this.callback != null) {
						this.callback.onImageSaved(this.savedPath);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			}
			default:{
				break;
			}
			}
		}catch (Exception e){
			// Any unexpected failure in a button action is logged and closes the dialog.
			e.printStackTrace();
			this.dismiss();
		}
	}
}
