/*
 * Lets the user pick an image through a chooser dialog, then turns the activity result into a file
 * path, notifies the PickListener and opens a crop dialog on that path. Request code 1 resolves
 * the path on a background PathResolver thread, which posts back to the preview view. Request code
 * 2 resolves it inline. When the crop dialog reports a saved file through onImageSaved, the image
 * is loaded into the preview and the listener is told again, so one pick can reach the listener
 * twice.
 */
package fm.yuyin.android.picker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import fm.yuyin.android.bitmap.ImageLoader;
import fm.yuyin.android.bitmap.ImageRequest;
import fm.yuyin.android.ui.dialog.ChoseImageDialog;
import fm.yuyin.android.ui.dialog.CropImageDialog;
import fm.yuyin.android.ui.dialog.OnCropListener;

public final class ImagePicker implements OnCropListener {
	ImageLoader loader;
	Fragment fragment;
	Activity activity;
	ImageView imageView;
	PickListener listener;
	Uri imageUri;
	int limit = 9;

	public ImagePicker(Fragment fragment, Activity activity,
			ImageView previewView, ImageLoader loader) {
		this.fragment = fragment;
		this.activity = activity;
		this.imageView = previewView;
		this.loader = loader;
	}

	public void showChooser() {
		ChoseImageDialog dialog = new ChoseImageDialog(activity, this, fragment);
		dialog.setOwnerActivity(activity);
		dialog.show();
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public void handleResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK) {
			return;
		}

		try {
			switch (requestCode) {
			// The result's URI replaces imageUri when present; otherwise the URI set earlier
			// through setImageUri is used.
			case 1:
				if (data != null && data.getData() != null) {
					imageUri = data.getData();
				}
			
				PathResolver pathResolver = new PathResolver(this, imageUri);
				new Thread(pathResolver).start();
				break;
			case 2:
				// The path stays empty when neither the result nor imageUri supplies a URI, or
				// when the lookup below throws.
				String path = "";
				
				if ((data != null) && (data.getData() != null)) {
					imageUri = data.getData();
					try {
						// Looks up the MediaStore data column; if that yields null, the URI's own
						// path is used instead.
						Cursor cursor = activity
								.managedQuery(imageUri,
										new String[] { MediaStore.MediaColumns.DATA },
										null, null, null);

						if (cursor == null) {
							path = null;
						} else {
							int columnIndex = cursor
									.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
							cursor.moveToFirst();
							path = cursor.getString(columnIndex);
						}
						if (path == null && imageUri != null) {
							path = imageUri.getPath();
						}
					} catch (Exception e) {
					}
				}else if(imageUri!=null){
					path = imageUri.getPath();
				}
				
				if (listener != null) {
					listener.onPicked(this, path);
				}
				showPreview(path);

				break;
			default:
				break;
			}
		} catch (Exception ie) {

		}
	}

	public void setImageUri(Uri imageUri) {
		this.imageUri = imageUri;
	}

	public void setListener(PickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onImageSaved(String filePath) {
		// limit defaults to 9 and is passed unchanged into the image request.
		ImageRequest req = new ImageRequest(filePath, this.limit);
		loader.loadImage(req, imageView);
		if (listener != null) {
			listener.onPicked(this, filePath);
		}
	}
	
	public void showPreview(String filePath){
		CropImageDialog cropDialog = new CropImageDialog(activity);
		cropDialog.setOwnerActivity(activity);
		cropDialog.setImageSource(loader);
		cropDialog.setCallback(this);
		cropDialog.loadImage(filePath);
		
		
		cropDialog.show();
	}

}
