/*
 * Offers share targets for one Article: Sina Weibo, WeChat session and moments, QQ Zone and
 * Tencent Weibo. The Sina and QQ paths check a stored token first; when it is missing, they log in
 * with a callback that resumes the share. With a token, they open a text input dialog on the UI
 * thread. Each share text carries a link built from the article id, a channel tag and the current
 * user id. Results end in showShareSuccess or showShareFailed, which need the owner activity to be
 * a MainActivity.
 */
package fm.yuyin.android.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.weibo.sdk.android.a_2;

import fm.yuyin.android.MainActivity;
import fm.yuyin.android.R;
import fm.yuyin.android.bitmap.ImageRequest;
import fm.yuyin.android.data.UserManager;
import fm.yuyin.android.data.bean.Article;
import fm.yuyin.android.thirdplatform.ThirdPartyLoginHelper;
import fm.yuyin.android.thirdplatform.ThirdPartyManager;
import fm.yuyin.android.thirdplatform.WeiboAccount;
import fm.yuyin.android.util.TextHelper;
import fm.yuyin.android.wxapi.ShareRequest;
import fm.yuyin.android.wxapi.WxShareHelper;

import java.io.File;

/**
 * 分享内容的弹出框
 */
public final class ShareDialog extends Dialog implements
		View.OnClickListener {
	Article article;
	View weiboButton;
	View wxButton;
	View friendsButton;
	View qzoneButton;
	View qweiboButton;
	View cancelButton;

	public ShareDialog(Context context, Article article) {
		super(context, R.style.IphoneDialog);
		this.article = article;
		setContentView(R.layout.chose_share_dialog);
		weiboButton = findViewById(R.id.weibo);
		wxButton = findViewById(R.id.wx);
		friendsButton = findViewById(R.id.friends);
		qzoneButton = findViewById(R.id.qzone);
		qweiboButton = findViewById(R.id.qweibo);
		cancelButton = findViewById(R.id.cancel);
		wxButton.setOnClickListener(this);
		friendsButton.setOnClickListener(this);
		weiboButton.setOnClickListener(this);
		qzoneButton.setOnClickListener(this);
		qweiboButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	/**
	 * Posting through runOnUiThread lets a login callback call this from any thread; a null
	 * activity drops the request.
	 */
	void showTxWeiboDialog(MainActivity contentActivity) {
		if (contentActivity != null) {
			contentActivity.runOnUiThread(new TxWeiboDialogTask(this,
					contentActivity));
		}
	}

	/**
	 * weiboStatus and the text are handed unchanged to ShowInputDialogTask.
	 */
	final void shareSina(MainActivity contentActivity,
			com.weibo.sdk.android.a.d weiboStatus, String text) {
		if (contentActivity != null) {
			contentActivity.runOnUiThread(new ShowInputDialogTask(this,
					contentActivity, text, weiboStatus));
		}
	}

	void showQqDialog(MainActivity contentActivity) {
		if (contentActivity != null) {
			contentActivity.runOnUiThread(new QqDialogTask(this,
					contentActivity));
		}
	}

	/**
	 * Builds the QQ link; the user id falls back to "0" when the lookup throws or returns blank.
	 * Example: article id 42 with no user gives a p parameter of 42_sharecontentm_shareqq_0.
	 */
	final String getQqShareText() {
		String user = "";
		try {
			user = UserManager.getInstance().getCurrentUser().getId();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (TextHelper.isBlank(user)) {
			user = "0";
		}
		String s = (new StringBuilder(String.valueOf("_"))).append(
				"sharecontentm_shareqq").toString();
		s = (new StringBuilder(String.valueOf(s))).append("_").append(user)
				.toString();
		return (new StringBuilder("http://share.example/?p="))
				.append(article.getArticleId()).append(s).toString();
	}

	final void shareSinaWithImage(com.weibo.sdk.android.a.d status, String shareText) {
		// The image is taken from its local cache path. A blank path or missing file sends the
		// text-only call with WeiboCallbackAdapter; otherwise the path is passed along and
		// SinaRequestListener gets the result.
		String imagePath = (new ImageRequest(article.getImageUrl(), 6)).getLocalPath();
		File imageFile = new File(imagePath);
		// The user's text comes first and the Sina link text is appended; a null shareText becomes
		// "null" through String.valueOf.
		String text = (new StringBuilder(String.valueOf(shareText)))
				.append(getSinaShareText()).toString();
		if (TextHelper.isBlank(imagePath) || !imageFile.exists()) {
			status.a(text, "0.0", "0.0", new WeiboCallbackAdapter(this));
		} else {
			status.a(text, imagePath, "0.0", "0.0", new SinaRequestListener(
					this));
		}
	}

	/**
	 * Shares through the QQ account with the QQ link; ThirdPlatformLoginListener receives the
	 * result.
	 */
	final void shareQq(String text) {
		ThirdPartyManager.getInstance(getOwnerActivity()).getQqAccount()
				.shareArticleWithUrl(article, text, getQqShareText(),
						new ThirdPlatformLoginListener(this));
	}

	/**
	 * Uses the same link scheme as getQqShareText with the sharetxwb tag, prefixed by a fixed
	 * attribution text.
	 */
	final String getTxWeiboShareText() {
		String user = "";
		try {
			user = UserManager.getInstance().getCurrentUser().getId();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (TextHelper.isBlank(user)) {
			user = "0";
		}
		String s1 = (new StringBuilder(String.valueOf("_"))).append(
				"sharecontentm_sharetxwb").toString();
		s1 = (new StringBuilder(String.valueOf(s1))).append("_").append(user)
				.toString();
		String s = (new StringBuilder("http://share.example/?p=")).append(
				article.getArticleId()).append(s1).toString();
		return (new StringBuilder(" 来自@demo-radio ")).append(s).toString();
	}

	/**
	 * Sends the user's text plus the Tencent Weibo link through the QQ account's sharePicture
	 * call.
	 */
	final void shareTxWeibo(String text) {
		ThirdPartyManager.getInstance(getOwnerActivity()).getQqAccount().sharePicture(
				article, text, getTxWeiboShareText(),
				new ThirdPlatformAuthListener(this));
	}

	/**
	 * Uses the same scheme with the sharesina tag and its own attribution prefix;
	 * shareSinaWithImage appends this to the user's text.
	 */
	final String getSinaShareText() {
		String user = "";
		try {
			user = UserManager.getInstance().getCurrentUser().getId();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (TextHelper.isBlank(user)) {
			user = "0";
		}
		String s = (new StringBuilder(String.valueOf("_"))).append(
				"sharecontentm_sharesina").toString();
		s = (new StringBuilder(String.valueOf(s))).append("_").append(user)
				.toString();
		String s1 = (new StringBuilder("http://share.example/?p="))
				.append(article.getArticleId()).append(s).toString();
		return (new StringBuilder(" 来自@示例电台 ")).append(s1).toString();
	}

	final void showShareFailed() {
		// The owner is read before dismiss, and the toast is shown on it after the dialog closes.
		MainActivity contentActivity = (MainActivity) getOwnerActivity();
		dismiss();
		contentActivity.showToast("分享失败");
	}

	final void showShareSuccess() {
		MainActivity contentActivity = (MainActivity) getOwnerActivity();
		dismiss();
		contentActivity.showToast("分享成功");
	}

	@Override
	public final void onClick(View view) {
		MainActivity activity = (MainActivity) getOwnerActivity();
		switch (view.getId()) {
		case R.id.weibo:
			WeiboAccount weibo = ThirdPartyManager.getInstance(activity)
					.getWeiboAccount();
			a_2 session = weibo.tokenInfo;
			// A null session, or one whose a() returns false, starts a login whose callback
			// resumes the share.
			if (session == null || !session.a()) {
				dismiss();
				weibo.login(activity, new SinaLoginCallback(this, activity));
				break;
			}
			dismiss();
			shareSina(activity, new com.weibo.sdk.android.a.d(session), getSinaShareText());
			break;

		case R.id.wx:
			// WeChat session and moments build the same album request and differ only in the scene
			// argument: 0 here, 1 for friends.
			ShareRequest shareRequest = new ShareRequest();
			shareRequest.type = "album";
			shareRequest.id = article.getArticleId();
			shareRequest.title = article.getName();
			shareRequest.description = article.getSummary();
			ImageRequest imgRequest = new ImageRequest(article.getImageUrl(),
					6);
			shareRequest.imagePath = imgRequest.getLocalPath();
			String s = ">>" + shareRequest.imagePath;
			WxShareHelper.getInstance(getContext()).share(shareRequest, 0);
			break;

		case R.id.friends:
			ShareRequest shareRequest1 = new ShareRequest();
			shareRequest1.type = "album";
			shareRequest1.id = article.getArticleId();
			shareRequest1.title = article.getName();
			shareRequest1.description = article.getSummary();
			ImageRequest imageRequest = new ImageRequest(article.getImageUrl(),
					6);
			shareRequest1.imagePath = imageRequest.getLocalPath();
			WxShareHelper.getInstance(getContext()).share(shareRequest1, 1);
			break;

		case R.id.qzone:
			com.tencent.tauth.d toke = ThirdPartyManager.getInstance(
					getOwnerActivity()).getQqAccount().tencentAuth;
			// Without a usable QQ auth object, the QQ login runs first; on success,
			// QqLoginCallback opens the QQ text dialog.
			if (toke == null || !toke.a()) {
				dismiss();
				(new ThirdPartyLoginHelper(getOwnerActivity()))
						.qqLogin(new QqLoginCallback(this, activity));
			} else {
				dismiss();
				showQqDialog(activity);
			}
			break;

		case R.id.qweibo:
			com.tencent.tauth.d tencentOpenGp = ThirdPartyManager.getInstance(
					getOwnerActivity()).getQqAccount().tencentAuth;
			// Same check as the QQ Zone branch, but the login resumes with the Tencent Weibo
			// dialog.
			if (tencentOpenGp == null || !tencentOpenGp.a()) {
				ThirdPartyLoginHelper helper = new ThirdPartyLoginHelper(
						getOwnerActivity());
				dismiss();
				helper.qqLogin(new TxWeiboLoginCallback(this, activity));
			} else {
				dismiss();
				showTxWeiboDialog(activity);
			}
			break;
		}
		// Closes the dialog for every button, including cancel and the WeChat branches, which do
		// not dismiss on their own.
		dismiss();
	}
}
