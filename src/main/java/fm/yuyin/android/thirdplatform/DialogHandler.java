/*
 * Shows or dismisses the LoadingDialog of the ThirdPartyLoginHelper carried in message.obj: what 1
 * shows it, what 2 dismisses it, and other values are ignored.
 */
package fm.yuyin.android.thirdplatform;

import android.os.Handler;
import android.os.Message;

final class DialogHandler extends Handler {
	
	@Override
	public final void handleMessage(Message message) {
		
		switch(message.what) {
			case 1:
				ThirdPartyLoginHelper helper = (ThirdPartyLoginHelper)message.obj;
				helper.dialog.show();
				break;
			case 2:
				helper = (ThirdPartyLoginHelper)message.obj;
				helper.dialog.dismiss();
				break;
		}
	}
}
