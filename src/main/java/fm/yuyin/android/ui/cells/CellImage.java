/*
 * Shows one wide image: bindData reads the URL from the item's "icon" object and loads it through
 * the ImageLoader given to setImageLoader. onFinishInflate sizes the image to the full parent
 * width and, in height, to half the screen width.
 */
package fm.yuyin.android.ui.cells;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import fm.yuyin.android.R;
import fm.yuyin.android.bitmap.ImageLoader;
import fm.yuyin.android.bitmap.ImageRequest;

import org.json.JSONObject;

public class CellImage extends LinearLayout{

	ImageView imageView;
	
	JSONObject data;
	ImageLoader imageLoader;
	public CellImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setImageLoader(ImageLoader loader) {
		this.imageLoader = loader;
	}

	public final void bindData(Object item ) {
		data = (JSONObject)item;
		JSONObject icon=((JSONObject)item).optJSONObject("icon");;
		 String iconUrl= icon.optString("url");
		 
			ImageRequest req = new ImageRequest(iconUrl, 12);
			imageLoader.loadImage(req, imageView);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		imageView = (ImageView) findViewById(R.id.image);
		ViewGroup.LayoutParams imgLayoutParams=imageView.getLayoutParams();
		imgLayoutParams.width=LayoutParams.MATCH_PARENT;
		// Height is half the screen width in pixels: a 1080-pixel-wide screen gives 540, and
		// integer division drops the odd pixel of an odd width.
		int wid=getResources().getDisplayMetrics().widthPixels;
		imgLayoutParams.height=wid/2;;
			imageView.setLayoutParams(imgLayoutParams);
			
	}

}
