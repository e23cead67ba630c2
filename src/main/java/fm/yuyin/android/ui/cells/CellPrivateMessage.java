/*
 * Renders one private-message row. bind sets the time, clears the content text, and takes the
 * portrait and name from the nested "user" object, loading the portrait through the ImageLoader.
 * onFinishInflate must find the views first, and setImageLoader must be called before bind.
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

import org.json.JSONObject;

public class CellPrivateMessage extends RelativeLayout implements CellBindable {
	private ImageView portraitView;
	private TextView timeView;
	private TextView nicknameView;
	private TextView contentView;
	ImageLoader imageLoader;

	public CellPrivateMessage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final void bind(int position, Object item) {
		JSONObject mPrivateMsgItem = (JSONObject) item;
		// A null item skips all updates, so the views keep whatever the row showed before.
		if (mPrivateMsgItem != null) {
			String time = mPrivateMsgItem.optString("time");
			timeView.setText(time);
			// The content text is always cleared, and no message body is read from the item.
			contentView.setText("");
			
			JSONObject mUserJson = mPrivateMsgItem.optJSONObject("user");
			String portraitUrl = mUserJson.optString("portrait");
			ImageRequest req = new ImageRequest(portraitUrl, 2);
			imageLoader.loadImage(req, portraitView);
			nicknameView.setText(mUserJson.optString("name"));

		}
	}

	@Override
	public final void setImageLoader(ImageLoader loader) {
		this.imageLoader = loader;
	}

	@Override
	public boolean hasFocusable() {
		return false;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		portraitView = (ImageView) findViewById(R.id.portrait);
		timeView = (TextView) findViewById(R.id.date);
		nicknameView = (TextView) findViewById(R.id.nickname);
		contentView = (TextView) findViewById(R.id.content);
	}

}
