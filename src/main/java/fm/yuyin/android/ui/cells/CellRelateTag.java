/*
 * Shows one related tag: bind stores the JSON item and puts its "tag" field in the title, or an
 * empty string if that field is missing.
 */
package fm.yuyin.android.ui.cells;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fm.yuyin.android.R;
import fm.yuyin.android.bitmap.ImageLoader;

import org.json.JSONObject;

public class CellRelateTag extends RelativeLayout implements CellBindable {
	TextView	title;
	JSONObject  data;

	public CellRelateTag (Context context, AttributeSet attr) {
		super(context, attr);
	}

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        title = (TextView)findViewById(R.id.title);
    }

    /**
     * Nothing here loads images, so the loader is ignored.
     */
    @Override
    public final void setImageLoader(ImageLoader imageLoader) {
    }

	@Override
	public final void bind(int position, Object item) {
		data = (JSONObject) item;
		
		title.setText(data.optString("tag"));
	}
}
