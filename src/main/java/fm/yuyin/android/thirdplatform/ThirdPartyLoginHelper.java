/*
 * Starts a QQ login from an Activity and manages a LoadingDialog around it. qqLogin hands a
 * QqLoginListener to the account's tencentAuth and registers this helper as the account's
 * listener. When QqAccountHandler reports a state change, onLoginStateChanged schedules the
 * dialog's dismissal on the shared DialogHandler.
 */
package fm.yuyin.android.thirdplatform;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.umeng.analytics.MobclickAgent;

import fm.yuyin.android.ui.dialog.LoadingDialog;

public final class ThirdPartyLoginHelper implements AccountChangeListener {

	/**
	 * Static, so every helper shares one queue; the removeMessages calls below clear pending
	 * messages of all helpers.
	 */
	static Handler dialogHandler = new DialogHandler();
	Activity activity;
	QqAccount qqAccount;
	LoadingDialog dialog;

	public ThirdPartyLoginHelper(Activity activity) {
		this.activity = activity;
		this.dialog = new LoadingDialog(activity);
		this.qqAccount = ThirdPartyManager.getInstance(activity).getQqAccount();
	}

	public final void qqLogin(LoginCallback loginCallback) {
		MobclickAgent.onEvent(this.activity, "qqlogin");
		
		boolean force = false;
		QqLoginListener listener = new QqLoginListener(this.qqAccount, loginCallback);
		String sscope = "get_user_info,get_simple_userinfo,get_user_profile,get_app_friends,add_pic_t,add_share,add_topic,list_album,upload_pic,add_album,set_user_face,get_vip_info,get_vip_rich_info,get_intimate_friends_weibo,match_nick_tips_weibo";
		this.qqAccount.tencentAuth.a(this.activity, sscope, listener);
		this.qqAccount.setListener(this);
	}

	@Override
	public final void onLoginStateChanged() {
		// The message is obtained before the removals but only queued afterwards, so
		// removeMessages(2) does not cancel it, and the dialog is dismissed 200 ms later.
		final Message msg = dialogHandler.obtainMessage(2, this);
		dialogHandler.removeMessages(2);
		dialogHandler.removeMessages(1);
		dialogHandler.sendMessageDelayed(msg, 200);
	}

}
