/*
 * List cell for one category or tag entry: a JSON object fills the rating, name, count, content
 * text and image, while any other object only sets the title from its text. Views are looked up in
 * onFinishInflate and the image goes through the loader passed to setImageLoader, so both must
 * happen before bind.
 */
package fm.yuyin.android.ui.cells;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fm.yuyin.android.R;
import fm.yuyin.android.bitmap.ImageLoader;
import fm.yuyin.android.bitmap.ImageRequest;
import fm.yuyin.android.util.TextHelper;

import org.json.JSONObject;

public class CellCateGroyTag extends RelativeLayout implements CellBindable {
	ImageView image;
	TextView title;
	TextView count;
	TextView content;
	ImageLoader imageLoader;
	RatingBar ratingBar;
	ImageView icon;

	public CellCateGroyTag(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
	}

	@Override
	public final void bind(int paramInt, Object paramObject) {
		if ((paramObject instanceof JSONObject)) {
			JSONObject localJSONObject = (JSONObject) paramObject;
			String str1 = ">" + localJSONObject;
			String str2 = localJSONObject.optString("imageurl");
			// A blank imageurl falls back to imagesrc; when both are missing, optString yields an
			// empty string.
			if (TextHelper.isBlank(str2))
				str2 = localJSONObject.optString("imagesrc");
			// optInt gives 0 when rate is missing or not numeric, which shows an empty rating.
			int i = localJSONObject.optInt("rate");

			this.ratingBar.setRating(i);

			this.title.setText(localJSONObject.optString("name"));
			this.count.setText(localJSONObject.optString("count"));

			String content = localJSONObject.optString("content");
			if (TextHelper.isBlank(content)) {
				this.content.setText("");
			} else {
				this.content.setText(content);
			}

			ImageRequest localImageRequest = new ImageRequest(str2, 8);
			this.imageLoader.loadImage(localImageRequest, this.image);
		} else {
			this.title.setText(paramObject.toString());
			ImageRequest localImageRequest = new ImageRequest("", 8);
			this.imageLoader.loadImage(localImageRequest, this.image);
		}
	}

	@Override
	public final void setImageLoader(ImageLoader paramImageLoader) {
		this.imageLoader = paramImageLoader;
	}

	/**
	 * Reporting no focusable children lets the enclosing list handle taps and selection for the
	 * whole row.
	 */
	@Override
	public boolean hasFocusable() {
		return false;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		this.image = ((ImageView) findViewById(R.id.image));
		this.icon = ((ImageView) findViewById(R.id.icon));
		this.title = ((TextView) findViewById(R.id.title));
		this.count = ((TextView) findViewById(R.id.count));
		this.content = ((TextView) findViewById(R.id.content));
		this.ratingBar = ((RatingBar) findViewById(R.id.ratingbar));
	}
}
