/*
 * Returns a new transparent ColorDrawable for every image source, ignoring the source, so HTML
 * images rendered through it draw nothing.
 */
package fm.yuyin.android.util;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;

/**
 * @function html中图片占位用
 */
final class EmptyImageGetter implements Html.ImageGetter{
	
	@Override
	public Drawable getDrawable(String source) {
		Drawable emptyDrawable = new ColorDrawable(android.graphics.Color.TRANSPARENT);
		return emptyDrawable;
	}
	
}
