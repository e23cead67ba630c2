/*
 * Shows a single text row: bind writes the item's toString() into the title view found in
 * onFinishInflate. The ImageLoader is ignored.
 */
package fm.yuyin.android.ui.cells;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import fm.yuyin.android.R;
import fm.yuyin.android.bitmap.ImageLoader;

public class CellMore extends LinearLayout implements CellBindable {

	TextView titleView;

	public CellMore(Context context, AttributeSet attrs) {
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
	protected void onFinishInflate() {
		super.onFinishInflate();

		titleView = (TextView) findViewById(R.id.title);
	}
}
