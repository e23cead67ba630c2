/*
 * Header row with two buttons. The weibo button opens the Weibo page when a valid Weibo session
 * exists; otherwise it starts a login, and HeaderLoginCallback opens the page once that login
 * succeeds. The weixin button shares an app card through WxShareHelper.
 */
package fm.yuyin.android.ui.cells;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.weibo.sdk.android.Oauth2AccessToken;

import fm.yuyin.android.MainActivity;
import fm.yuyin.android.R;
import fm.yuyin.android.thirdplatform.ThirdPartyManager;
import fm.yuyin.android.thirdplatform.WeiboAccount;
import fm.yuyin.android.ui.fragment.WeiboFragment;
import fm.yuyin.android.wxapi.ShareRequest;
import fm.yuyin.android.wxapi.WxShareHelper;

public class HeaderFriends extends LinearLayout implements View.OnClickListener {

	View weibo, weixin;// 微博，微信

	public HeaderFriends(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean hasFocusable() {
		return true;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.weibo:
			// The context is cast to MainActivity, so this header works only when it is inflated
			// inside that activity.
			MainActivity act = (MainActivity) getContext();
			WeiboAccount wa = ThirdPartyManager.getInstance(act).getWeiboAccount();
			Oauth2AccessToken session = wa.tokenInfo;
			String s = ">>" + session + ",";
			// A null token and an expired one are treated alike: both go through login first.
			if (session == null || !session.isSessionValid()) {
				wa.login(act, new HeaderLoginCallback(this));
			} else {
				act.showPage(new WeiboFragment());
			}
			break;
		case R.id.weixin:
			// share
			ShareRequest req = new ShareRequest();
			req.type = "app";
			req.id = "app";
			req.title = "我正在使用回声站";
			req.description = "用声音纪录生活";
			WxShareHelper.getInstance(getContext()).share(req, 0);
			break;
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		weibo = findViewById(R.id.weibo);
		weixin = findViewById(R.id.weixin);
		// This view is the listener for both buttons, and onClick tells them apart by view id.
		weibo.setOnClickListener(this);
		weixin.setOnClickListener(this);
	}
}
