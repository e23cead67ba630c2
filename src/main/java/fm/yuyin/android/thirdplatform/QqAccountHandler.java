/*
 * Handles messages for a QqAccount held through a WeakReference, so pending messages do not keep
 * the account alive; once the account is collected, messages are dropped.
 */
package fm.yuyin.android.thirdplatform;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class QqAccountHandler extends Handler {
	
	WeakReference accountRef;
	
	QqAccountHandler(QqAccount account) {
		this.accountRef = new WeakReference(account);
	}
	
	@Override
	public final void handleMessage(Message message) {
	    QqAccount account = (QqAccount)this.accountRef.get();
	    if (account != null) {
	      switch (message.what) {
	      case 0:
	    	  if (account.listener != null)
	            account.listener.onLoginStateChanged();
	          break;
	      // For what 4 and 1, obj must be a com.tencent.tauth.a.a; its a() value becomes openId,
	      // and the account is saved and reloaded.
	      case 4:
	      case 1:
	          com.tencent.tauth.a.a weiboToken = (com.tencent.tauth.a.a) message.obj;
	          account.openId = weiboToken.a();
	          account.saveAccount();
	      }
	    }
	}
}
