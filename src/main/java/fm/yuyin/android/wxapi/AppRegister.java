/*
 * Broadcast receiver whose onReceive ignores the intent's contents and passes the context and the
 * app ID string to SDK calls.
 */
package fm.yuyin.android.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.n;

public class AppRegister extends BroadcastReceiver{

	@Override
	public void onReceive(final Context context, final Intent intent){
		n.a(context).a("YOUR_WX_APP_ID");
	}
}
