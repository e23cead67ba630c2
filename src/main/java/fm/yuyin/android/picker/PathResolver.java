/*
 * Reads the _data column of the picker's current imageUri on a worker thread. When a path is
 * found, it posts a ResultPoster to the preview view's thread.
 */
package fm.yuyin.android.picker;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

final class PathResolver implements Runnable {

	final ImagePicker picker;
	Uri uri;

	public PathResolver(ImagePicker picker, Uri uri) {
		this.picker = picker;
		this.uri = uri;
	}

	@Override
	public void run() {
		ContentResolver cr = this.picker.activity.getContentResolver();
		Cursor cursor = cr.query(picker.imageUri, null, null, null, null);
		if (cursor != null) {
			String filePath = null;
			if (cursor.moveToFirst()) {
				int dataIndex = cursor.getColumnIndex("_data");
				if (dataIndex >= 0) {
					filePath = cursor.getString(dataIndex);
				}
			}
			// An empty cursor or a missing column produces no callback at all.
			cursor.close();
			if (filePath != null) {
				picker.imageView.post(new ResultPoster(this, filePath));
			}
		}
	}

}
