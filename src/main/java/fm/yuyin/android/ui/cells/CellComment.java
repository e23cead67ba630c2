/*
 * Comment row showing the comment's HTML content, the author's name with an optional reply-to
 * suffix, a relative publish time and the author's portrait. bind stores the comment's user
 * object, which onClick reads to open that user's home page when the portrait is tapped.
 */
package fm.yuyin.android.ui.cells;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fm.yuyin.android.MainActivity;
import fm.yuyin.android.R;
import fm.yuyin.android.bitmap.ImageLoader;
import fm.yuyin.android.bitmap.ImageRequest;
import fm.yuyin.android.ui.fragment.BaseFragment;
import fm.yuyin.android.ui.fragment.UserHomeFragment;
import fm.yuyin.android.util.SystemUtil;
import fm.yuyin.android.util.TextHelper;

import org.json.JSONObject;

public class CellComment extends RelativeLayout implements View.OnClickListener, CellBindable {
	ImageView portrait;
	TextView nickname;
	TextView publish;
	TextView content;
	JSONObject user;
	ImageLoader imageLoader;

	public CellComment(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
	}

	@Override
	public final void bind(int paramInt, Object paramObject) {
		// The cast sits outside the try, so anything but a JSONObject throws ClassCastException
		// out of bind; errors inside the try are only printed and leave the later views with their
		// previous contents.
		JSONObject localJSONObject1 = (JSONObject) paramObject;
		String str1 = ">" + localJSONObject1;
		try {
			// A comment without a user object is shown with a blank name and portrait.
			this.user = localJSONObject1.optJSONObject("user");
			JSONObject author = this.user != null ? this.user : new JSONObject();
			String str2 = author.optString("portrait");

			// None of the replaced characters occur in the literal, so the key read is simply
			// content.
			String contentKey = "content".replaceAll("\n\r", "")
					.replaceAll("\n", "").replaceAll("\n", "")
					.replaceAll("\r", "Í");

			SystemUtil.setHtmlText(localJSONObject1
					.optString(contentKey), this.content);
			String str3 = localJSONObject1.optString("parentusername");
			// E.g. parentusername abc gives the suffix " 回复：abc" after the author's name; a blank
			// value adds nothing.
			if (TextHelper.isBlank(str3))
				str3 = "";
			else
				str3 = " 回复：" + str3;
			SystemUtil.setHtmlText(author.optString("name") + str3, this.nickname);
			String str4 = localJSONObject1.optString("publishdate");

			this.publish.setText(SystemUtil.formatRelativeTime(str4));

			// Clearing the drawable keeps a reused row from showing another author's portrait.
			if (this.user == null) {
				this.portrait.setImageDrawable(null);
			} else {
				ImageRequest localImageRequest = new ImageRequest(str2, 2);
				this.imageLoader.loadImage(localImageRequest, this.portrait);
			}
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}

	@Override
	public final void setImageLoader(ImageLoader paramImageLoader) {
		this.imageLoader = paramImageLoader;
	}

	@Override
	public boolean hasFocusable() {
		return false;
	}

	@Override
	public void onClick(View paramView) {
		// getContext must be a MainActivity, or this cast throws.
		MainActivity localMainActivity = (MainActivity) getContext();
		UserHomeFragment localUserHomeFragment = new UserHomeFragment();
		Bundle localBundle = new Bundle();
		// Needs a bound cell with a user; otherwise the tap is ignored.
		if (this.user == null)
			return;
		String str = ">>" + this.user.toString();
		localBundle.putString("userid", this.user.optString("id"));
		localUserHomeFragment.setArguments(localBundle);
		localMainActivity.showPage((BaseFragment) localUserHomeFragment);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		this.portrait = ((ImageView) findViewById(R.id.portrait));
		this.nickname = ((TextView) findViewById(R.id.nickname));
		this.publish = ((TextView) findViewById(R.id.publish));
		this.content = ((TextView) findViewById(R.id.content));
		// Only the portrait gets this listener, so other taps in the row are left to the list.
		this.portrait.setOnClickListener(this);
	}
}
