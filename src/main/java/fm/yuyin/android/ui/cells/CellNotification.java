/*
 * Renders one notification row. bind fills the nickname, time and avatar from a JSONObject, writes
 * a fixed follow message into the content text, and sets the follow button from UserManager. A tap
 * on the follow button updates UserManager and then sends a follow or unfollow request through
 * ApiClient, keyed by the "uid" field. onFinishInflate finds the views and registers this view for
 * clicks on both the button and the content text.
 */
package fm.yuyin.android.ui.cells;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fm.yuyin.android.MainActivity;
import fm.yuyin.android.R;
import fm.yuyin.android.bitmap.ImageLoader;
import fm.yuyin.android.bitmap.ImageRequest;
import fm.yuyin.android.data.ApiClient;
import fm.yuyin.android.data.UserManager;
import fm.yuyin.android.util.SystemUtil;

import org.json.JSONObject;

public class CellNotification extends RelativeLayout implements View.OnClickListener, CellBindable {
	private ImageView avatarView;
	private TextView nicknameView;
	private TextView contentView;
	private TextView timeView;
	private Button followButton;
	JSONObject data;
	ImageLoader imageLoader;
	boolean following;

	public CellNotification(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final void bind(int position, Object item) {
		JSONObject notification = (JSONObject) item;
		data = notification;

		nicknameView.setText(notification.optString("nickname"));
		contentView.setText(notification.optString("content"));
		timeView.setText(notification.optString("time"));

		ImageRequest req = new ImageRequest(notification.optString("avatar"), 2);
		imageLoader.loadImage(req, avatarView);

		String relationship = notification.optString("relationship");
		// This fixed text ("followed you") replaces the "content" field written just above.
		contentView.setText("关注了你");

		String uid = notification.optString("uid");
		// Cached for onClick, which picks follow or unfollow from this value instead of asking
		// UserManager again.
		following = UserManager.getInstance().isFollowing(uid);

		if (following) {
			followButton.setText("已关注");
			followButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		} else {
			followButton.setText("关注");
			followButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.plus, 0, 0, 0);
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
	public void onClick(View v) {

		// Only the follow button is handled; clicks on the content view match no case and do
		// nothing.
		switch (v.getId()) {
		case R.id.follow:
			MainActivity act = (MainActivity) getContext();
			// With no network only a toast appears, and the follow state stays as it was.
			if (!SystemUtil.isNetworkAvailable()) {
				act.showToast("当前无网络请链接后重试");
				return;
			}

			String uid = data.optString("uid");

			if (following) {
				UserManager.getInstance().removeFollow(uid);
				ApiClient.unfollowUser(uid, new NotificationInfoCallback(this));
			} else {
				UserManager.getInstance().addFollow(uid);
				ApiClient.followUser(uid, new NotificationListCallback(this));
			}
			break;
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		avatarView = (ImageView) findViewById(R.id.portrait);
		nicknameView = (TextView) findViewById(R.id.nickname);
		contentView = (TextView) findViewById(R.id.content);
		timeView = (TextView) findViewById(R.id.date);
		followButton = (Button) findViewById(R.id.follow);

		followButton.setOnClickListener(this);
		contentView.setOnClickListener(this);
	}
}
