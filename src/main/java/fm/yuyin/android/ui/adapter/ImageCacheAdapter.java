package fm.yuyin.android.ui.adapter;

import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.Hashtable;

/**
 * Base for list adapters that keep one position, one image view and a shared cache; the fields are
 * only stored here, never read or filled.
 */
public abstract class ImageCacheAdapter extends BaseAdapter {
	private int position = -1;
	private ImageView image;

	private Hashtable cache = new Hashtable();

	public final int getPosition() {
		return this.position;
	}

	public final void setPosition(int paramInt) {
		this.position = paramInt;
	}

	public final void setImage(ImageView paramImageView) {
		this.image = paramImageView;
	}

	public final ImageView getImage() {
		return this.image;
	}

	public final Hashtable getCache() {
		return this.cache;
	}
}
