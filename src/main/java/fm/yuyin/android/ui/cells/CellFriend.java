/*
 * Renders one user row in a list. bind reads the name, portrait, reason and id fields from a
 * JSONObject, loads the portrait, and sets the follow button from UserManager's follow state.
 * Tapping the portrait opens that user's home page. Tapping the button flips the local follow
 * state in UserManager and sends the matching follow or unfollow request through ApiClient. In
 * each of these paths the user id is read from "id", falling back to "uid" when that is blank, and
 * onFinishInflate must run first to find the views and attach this view as their click listener.
 */
package fm.yuyin.android.ui.cells;

import android.content.Context;
import android.os.Bundle;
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
import fm.yuyin.android.ui.fragment.UserHomeFragment;
import fm.yuyin.android.util.SystemUtil;
import fm.yuyin.android.util.TextHelper;

import org.json.JSONObject;

public class CellFriend extends RelativeLayout implements View.OnClickListener,CellBindable {

	TextView nicknameView;
	ImageView portraitView;
	Button followButton;
	TextView reasonView;

	JSONObject userData;

	ImageLoader imageLoader;
	
	/**
	 * Snapshot of UserManager's state taken in bind; onClick uses it to choose between follow and
	 * unfollow.
	 */
	boolean following;

	public CellFriend(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final void bind(int position,Object data) {
		JSONObject json = (JSONObject) data;
		userData = json;

		String portraitUrl = json.optString("portrait");
		nicknameView.setText(json.optString("name"));
		ImageRequest imageRequest = new ImageRequest(portraitUrl, 2);
		imageLoader.loadImage(imageRequest, portraitView);
		reasonView.setText(json.optString("reason"));
		
		
		String uid = userData.optString("id");
		if (TextHelper.isBlank(uid))
			uid = userData.optString("uid");

		following = UserManager.getInstance().isFollowing(uid);
		
		// Followed users get a plain label, and everyone else gets the plus icon on the left.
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

		switch (v.getId()) {
		case R.id.portrait: {
			if (userData != null) {
				MainActivity activity = (MainActivity) getContext();
				UserHomeFragment fragment = new UserHomeFragment();
				Bundle bundle = new Bundle();
				String userContent = "" + userData.toString();
				String uid = userData.optString("id");
				if (TextHelper.isBlank(uid))
					uid = userData.optString("uid");
				bundle.putString("userid", uid);
				fragment.setArguments(bundle);
				activity.showPage(fragment);
			}
			break;
		}
		case R.id.btn: {
			MainActivity activity = (MainActivity) getContext();
			// Without a network the click only shows a toast, so neither UserManager nor the
			// server changes.
			if (!SystemUtil.isNetworkAvailable()) {
				activity.showToast("当前无网络请链接后重试");
				return;
			}

			String uid = userData.optString("id");
			if (TextHelper.isBlank(uid))
				uid = userData.optString("uid");

			// UserManager is updated before the request is sent, so the local state has already
			// changed while the request is still pending.
			if (following) {
				UserManager.getInstance().removeFollow(uid);
				ApiClient.unfollowUser(uid, new FriendInfoCallback(this));
			} else {
				UserManager.getInstance().addFollow(uid);
				ApiClient.followUser(uid, new FriendListCallback(this));
			}
		}
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		nicknameView = (TextView) findViewById(R.id.nickname);
		reasonView = (TextView) findViewById(R.id.reason);
		portraitView = (ImageView) findViewById(R.id.portrait);
		followButton = (Button) findViewById(R.id.btn);

		followButton.setOnClickListener(this);

		portraitView.setOnClickListener(this);
	}

}
