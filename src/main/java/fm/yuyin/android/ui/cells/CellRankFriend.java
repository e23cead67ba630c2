/*
 * Binds one entry in a user ranking list and handles taps on its follow button and portrait. bind
 * stores the user JSON and styles the rank badge by position. It then shows a zero-padded rank
 * number, name, reason and portrait, and caches whether UserManager already follows the user.
 * onClick later reads the stored user and that cached flag: the follow button flips the follow
 * state locally and on the server, and the portrait opens that user's home page. In all three
 * places the user id is read from "id", or from "uid" when that is blank.
 */
package fm.yuyin.android.ui.cells;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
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
import fm.yuyin.android.ui.fragment.BaseFragment;
import fm.yuyin.android.ui.fragment.UserHomeFragment;
import fm.yuyin.android.util.SystemUtil;
import fm.yuyin.android.util.TextHelper;

import org.json.JSONObject;

public class CellRankFriend extends RelativeLayout implements View.OnClickListener, CellBindable {
	TextView		nickname;
	Button		    followButton;
	TextView		reason;
	TextView		rank;
	ImageView		portrait;
    /**
     * Follow state captured at bind time. onClick uses it to choose between unfollow and follow,
     * so it reflects UserManager as of the last bind.
     */
    boolean 	    following;
    JSONObject      user;
	ImageLoader	    imageLoader;

	public CellRankFriend (Context context, AttributeSet attr) {
		super(context, attr);
	}

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        rank = (TextView)findViewById(R.id.rank);
        nickname = (TextView)findViewById(R.id.nickname);
        reason = (TextView)findViewById(R.id.reason);
        portrait = (ImageView)findViewById(R.id.portrait);
        followButton = (Button)findViewById(R.id.btn);
        
        followButton.setOnClickListener(this);
        portrait.setOnClickListener(this);
    }

    /**
     * Reporting no focusable descendants lets a host list keep handling row clicks even though the
     * button and portrait have their own listeners.
     */
    @Override
    public boolean hasFocusable() {
        return false;
    }

    @Override
    public final void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
	        case R.id.btn: {
	        	MainActivity activity = (MainActivity) getContext();
	            // Without a network the tap only shows a toast and changes no follow state.
	            if (!SystemUtil.isNetworkAvailable()) {
	                activity.showToast("当前无网络请链接后重试");
	                return;
	            }

	            String uid = user.optString("id");
                if (TextHelper.isBlank(uid)) {
                    uid = user.optString("uid");
                }
                // The local follow set in UserManager is updated before the request is sent, so
                // the change is visible locally at once. The callback receives this cell.
                if (following) {
                    UserManager.getInstance().removeFollow(uid);
                    ApiClient.unfollowUser(uid, new RankFriendInfoCallback(this));
                } else {
                    UserManager.getInstance().addFollow(uid);
                    ApiClient.followUser(uid, new RankFriendListCallback(this));
                }
	        }
	        break;
	        case R.id.portrait: {
		        	if (user != null) {
		        		String photo = "";
		                MainActivity activity = (MainActivity) getContext();
		                BaseFragment fragment = new UserHomeFragment();
		                Bundle args = new Bundle();
		                
		                photo += user.toString(); 
		                
		                // Same id fallback as bind and the follow branch: "id" first, then "uid"
		                // when blank. The home page gets the resolved id under "userid".
		                String uid = user.optString("id");
		                if (TextHelper.isBlank(uid)) {
		                    uid = user.optString("uid");
		                }
		                
		                args.putString("userid", uid);
		                fragment.setArguments(args);
		                activity.showPage(fragment);
		            }
	        }
	        break;
        }
    }
	

	@Override
	public final void bind(int position, Object item) {
		user = (JSONObject) item;
		
		// The top three ranks get white bold 18dp text, each on its own opaque background. Every
		// other rank resets all four attributes to grey, regular, 16dp and a fully transparent
		// background, because a reused row may still carry a top-three style.
		if (position == 0) {
			rank.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			rank.setTextColor(Color.WHITE);
			rank.getPaint().setFakeBoldText(true);
			rank.setBackgroundDrawable(new ColorDrawable(0xffff7e00));
		} else if (position == 1) {
			rank.setTextColor(Color.WHITE);
			rank.getPaint().setFakeBoldText(true);
			rank.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			rank.setBackgroundDrawable(new ColorDrawable(0xffffbe7f));
		} else if (position == 2) {
			rank.setTextColor(Color.WHITE);
			rank.getPaint().setFakeBoldText(true);
			rank.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			rank.setBackgroundDrawable(new ColorDrawable(0xffffd8b2));
		} else {
			rank.setTextColor(0xffa8a8a8);
			rank.getPaint().setFakeBoldText(false);
			rank.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			rank.setBackgroundDrawable(new ColorDrawable(0x00000000));
		}
		
		String rankStr = "";
		// Ranks are shown one-based with at least two digits: position 4 gives "05", position 9
		// gives "10", position 120 gives "121".
		if( (position + 1) > 9){
			rankStr = (position + 1) +"";
		}else{
			rankStr = "0" +(position + 1);
		}
		rank.setText(rankStr);
		
		String url   = user.optString("portrait");
		nickname.setText(user.optString("name"));
		
		ImageRequest req = new ImageRequest(url, 2);
        imageLoader.loadImage(req,portrait);
        
        reason.setText(user.optString("reason"));
        
        String uid = user.optString("id");
        if (TextHelper.isBlank(uid)) {
            uid = user.optString("uid");
        }

        // A followed user shows the followed label with no icon. Others show the follow label with
        // the plus drawable on the left.
        following = UserManager.getInstance().isFollowing(uid);
        if (following) {
            followButton.setText("已关注");
            followButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
        	followButton.setText("关注");
            followButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.plus, 0, 0, 0);
        }
	}
}
