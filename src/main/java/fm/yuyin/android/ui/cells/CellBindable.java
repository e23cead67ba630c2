package fm.yuyin.android.ui.cells;

import fm.yuyin.android.bitmap.ImageLoader;

/**
 * Contract for list cells: receive an image loader, then bind one position and its data.
 */
public interface CellBindable {

	public abstract void bind(int position, Object object);

	public abstract void setImageLoader(ImageLoader imageloader);
}
