/*
 * A RecyclingImageView whose setImageDrawable override only delegates, so it behaves like its
 * parent.
 */
package fm.yuyin.android.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

public class RecyclingPortraitImageView extends RecyclingImageView {
	
	public RecyclingPortraitImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
	}
	
}
