package fm.yuyin.android.ui.adapter;

import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.Hashtable;

/**
 * Base for list adapters that keep one open position, its button and the open menu views, which
 * the cells read and fill.
 */
public abstract class ImageCacheAdapter extends BaseAdapter {
	private int position = -1;
	private ImageView image;

	private Hashtable cache = new Hashtable();

	public final int getOpenPosition() {
		return this.position;
	}

	public final void setOpenPosition(int paramInt) {
		this.position = paramInt;
	}

	public final void setOpenButton(ImageView paramImageView) {
		this.image = paramImageView;
	}

	public final ImageView getOpenButton() {
		return this.image;
	}

	public final Hashtable getOpenMenus() {
		return this.cache;
	}
}
