/*
 * Chat list cell whose bind only sets the message text from the object's toString; the portrait is
 * loaded separately through loadPortrait.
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

public class CellChat extends RelativeLayout implements CellBindable {
	private ImageView portrait;
	private TextView content;
	ImageLoader imageLoader;

	public CellChat(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
	}

	@Override
	public final void bind(int paramInt, Object paramObject) {
		// A null object throws NullPointerException here.
		this.content.setText(paramObject.toString());
	}

	@Override
	public final void setImageLoader(ImageLoader paramImageLoader) {
		this.imageLoader = paramImageLoader;
	}

	/**
	 * Needs inflation and setImageLoader first; the URL goes to the loader with the same request
	 * code 2 that the comment cells use for portraits.
	 */
	public final void loadPortrait(String paramString) {
		ImageRequest localImageRequest = new ImageRequest(paramString, 2);
		this.imageLoader.loadImage(localImageRequest, this.portrait);
	}

	@Override
	public boolean hasFocusable() {
		return false;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		this.portrait = ((ImageView) findViewById(R.id.portrait));
		this.content = ((TextView) findViewById(R.id.content));
	}
}
