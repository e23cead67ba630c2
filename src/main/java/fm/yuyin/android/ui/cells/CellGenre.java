/*
 * Shows one text row: bind sets the title from the item's toString(), and setImageLoader does
 * nothing because the row has no image. The title view is found in onFinishInflate, which must run
 * before bind.
 */
package fm.yuyin.android.ui.cells;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import fm.yuyin.android.R;
import fm.yuyin.android.bitmap.ImageLoader;

public class CellGenre extends LinearLayout implements CellBindable {

	TextView titleView;

	public CellGenre(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final void bind(int position,Object item) {
		titleView.setText(item.toString());
	}

	@Override
	public final void setImageLoader(ImageLoader loader) {
	}

	@Override
	public boolean hasFocusable() {
		return false;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		titleView = (TextView) findViewById(R.id.title);
	}
}
