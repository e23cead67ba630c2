/*
 * One category tile: bind sets its title, and loadImage fetches its picture through the shared
 * ImageLoader. The views are found in onFinishInflate, and setImageLoader must be called before
 * loadImage, which otherwise has no loader to use.
 */
package fm.yuyin.android.ui.cells;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fm.yuyin.android.R;
import fm.yuyin.android.bitmap.ImageLoader;
import fm.yuyin.android.bitmap.ImageRequest;

public class CellFixCategroyItem extends RelativeLayout implements CellBindable {

	ImageLoader imageLoader;
	ImageView image;
	TextView title;

	public CellFixCategroyItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final void bind(int position, Object data) {
		// Any object works as data, because its toString() becomes the title.
		title.setText(data.toString());
	}

	@Override
	public final void setImageLoader(ImageLoader loader) {
		this.imageLoader = loader;
	}

	public final void loadImage(String link) {
		ImageRequest req = new ImageRequest(link, 5);
		imageLoader.loadImage(req, image);
	}

	@Override
	public boolean hasFocusable() {
		return false;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		image = (ImageView) findViewById(R.id.image);
		title = (TextView) findViewById(R.id.title);
	}

}
