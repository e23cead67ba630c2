/*
 * Row for a received comment: shows the comment text and time, the title and brief of the origin
 * item it was made on, and the sender's name and portrait. bind keeps the comment and its user for
 * onClick: a portrait tap opens the sender's home page, and the reply button opens the reply page
 * with the whole comment as JSON.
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
import fm.yuyin.android.ui.fragment.ReplayFragment;
import fm.yuyin.android.ui.fragment.UserHomeFragment;
import fm.yuyin.android.util.TextHelper;

import org.json.JSONObject;

public class CellCommentToMe extends RelativeLayout implements
		View.OnClickListener, CellBindable {
	ImageView portrait;
	TextView nickname;
	TextView content;
	TextView articleTitle;
	TextView articleContent;
	TextView publish;
	View replyButton;
	JSONObject user;
	JSONObject comment;
	ImageLoader imageLoader;

	public CellCommentToMe(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
	}

	@Override
	public final void bind(int paramInt, Object paramObject) {
		String str1 = ">" + paramObject;
		this.comment = ((JSONObject) paramObject);
		// bind needs both a user and an origin object in the comment; if either is missing, the
		// calls on it below throw NullPointerException.
		this.user = this.comment.optJSONObject("user");
		String str2 = this.user.optString("portrait");
		this.content.setText(this.comment.optString("content"));
		JSONObject localJSONObject = this.comment.optJSONObject("origin");
		this.articleTitle.setText(localJSONObject.optString("title"));
		this.articleContent.setText(localJSONObject.optString("brief"));
		// The time value is shown as given, with no relative formatting as in CellComment.
		this.publish.setText(this.comment.optString("time"));
		// The reply target comes from the origin object, not the comment; e.g. name xy and replyto
		// abc show xy回复：abc with no space.
		String str3 = localJSONObject.optString("replyto");
		if (TextHelper.isBlank(str3))
			str3 = "";
		else
			str3 = "回复：" + str3;
		this.nickname.setText(this.user.optString("name") + str3);

		ImageRequest localImageRequest = new ImageRequest(str2, 2);
		this.imageLoader.loadImage(localImageRequest, this.portrait);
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
		MainActivity localMainActivity = (MainActivity) getContext();
		UserHomeFragment localUserHomeFragment;
		Bundle localBundle;
		String str;
		// The portrait and the reply button both route here and are told apart by view id; bind
		// must have run first, since user and comment are read without checks.
		switch (paramView.getId()) {
		case R.id.portrait:
			localUserHomeFragment = new UserHomeFragment();
			localBundle = new Bundle();
			str = ">>" + this.user.toString();
			localBundle.putString("userid", this.user.optString("id"));
			localUserHomeFragment.setArguments(localBundle);
			localMainActivity.showPage((BaseFragment) localUserHomeFragment);
			break;
		case R.id.reply:
			BaseFragment localReplayFragment = new ReplayFragment();
			localBundle = new Bundle();
			// The full comment, including its origin and user, is passed as a string under json.
			localBundle.putString("json", this.comment.toString());
			localReplayFragment.setArguments(localBundle);
			localMainActivity.showPage(localReplayFragment);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		this.portrait = ((ImageView) findViewById(R.id.portrait));
		this.nickname = ((TextView) findViewById(R.id.nickname));
		this.publish = ((TextView) findViewById(R.id.publish));
		this.content = ((TextView) findViewById(R.id.content));
		this.replyButton = findViewById(R.id.reply);
		this.articleTitle = ((TextView) findViewById(R.id.articleTitle));
		this.articleContent = ((TextView) findViewById(R.id.articleContent));
		this.portrait.setOnClickListener(this);
		this.replyButton.setOnClickListener(this);
	}
}
